package com.welnorio.wordpuzzle;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.welnorio.wordpuzzle.model.BoardType;
import com.welnorio.wordpuzzle.model.GameLength;
import com.welnorio.wordpuzzle.desktop.DesktopLauncher.DesktopActionResolver;
import com.welnorio.wordpuzzle.screen.AbstractGameScreen;
import com.welnorio.wordpuzzle.util.Constants;
import com.welnorio.wordpuzzle.util.GamePreferences;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * Test support: runs Main on libGDX's headless backend. The backend's own loop does not render;
 * the test thread drives create() and each frame. Graphics reports a 540x960 window before
 * Constants loads, GL20 is a stand-in that answers shader, program and frame buffer status,
 * preferences live in a temporary folder, and input is given to the processor DirectedGame set.
 */
public class HeadlessGame {

	/** Platform stand-in that records what the game asks of it. */
	public static class Resolver extends DesktopActionResolver {
		/**
		 * Every call is appended in order, for tests to compare.
		 */
		public final List<String> calls = new ArrayList<>();
		public void login() { calls.add("login"); }
		public void showLeaderboard() { calls.add("leaderboard"); }
		public void showAchievements() { calls.add("achievements"); }
		public void submitScore(int score) { calls.add("score " + score); }
		public void invitePlayers(BoardType boardType, GameLength gameLength) { calls.add("invite " + boardType + " " + gameLength); }
		public void sendEmail(String address, String subject, String text) { calls.add("email " + address + "|" + subject + "|" + text); }
		public void showOKDialog(String title, String text) { calls.add("dialog " + title + "|" + text); }
	}

	public static final List<String> openedUris = new ArrayList<>();
	private static HeadlessApplication app;
	private static String preferencesDirectory;
	private static File preferencesFile;
	private static float deltaTime = 1 / 60f;

	public final Resolver resolver;
	public Main main;

	public HeadlessGame() {
		this(new Resolver());
	}

	/** A first start, with no preferences. */
	public HeadlessGame(Resolver resolver) {
		this.resolver = resolver;
		boot();
		// Deleting the file after boot makes this a first start, with empty preferences.
		preferencesFile.delete();
		restart();
	}

	/** A new start of the program: the preferences are read again from disk. */
	public void restart() {
		try {
			Field prefs = GamePreferences.class.getDeclaredField("prefs");
			prefs.setAccessible(true);
			// GamePreferences keeps its Preferences in a private field, so a fresh read from disk
			// is put in by reflection, dropping anything held only in memory.
			prefs.set(GamePreferences.INSTANCE, preferencesOnDisk());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		main = new Main(resolver);
		main.create();
	}

	private static synchronized void boot() {
		if (app != null)
			return;
		try {
			File dir = Files.createTempDirectory("wordpuzzle-prefs").toFile();
			dir.deleteOnExit();
			preferencesFile = new File(dir, Constants.PREFERENCES);
			preferencesFile.deleteOnExit();
			// The folder is given relative to the user's home, as the headless preferences read
			// their file as an external path under it.
			preferencesDirectory = Paths.get(System.getProperty("user.home")).toAbsolutePath()
					.relativize(dir.toPath().toAbsolutePath()).toString();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		config.preferencesDirectory = preferencesDirectory;
		// The backend's listener is empty; Main is created separately in restart().
		app = new HeadlessApplication(new ApplicationAdapter() {}, config);
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return 540; }
			public int getHeight() { return 960; }
			public int getBackBufferWidth() { return 540; }
			public int getBackBufferHeight() { return 960; }
			public float getDeltaTime() { return deltaTime; }
		};
		Gdx.input = new MockInput() {
			// Keeping the processor lets tests see the null that DirectedGame sets during a
			// transition.
			private InputProcessor processor;
			public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
			public InputProcessor getInputProcessor() { return processor; }
		};
		Gdx.net = new HeadlessNet(config) {
			public boolean openURI(String uri) { return openedUris.add(uri); }
		};
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "glGetShaderiv":
						case "glGetProgramiv":
							// Reporting success lets shaders compile and link, so a SpriteBatch
							// can be built.
							if ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)
								((IntBuffer) args[2]).put(0, 1);
							return null;
						case "glCreateShader":
						case "glCreateProgram":
							// Returns a nonzero handle, since 0 counts as a failed create.
							return 1;
						case "glCheckFramebufferStatus":
							// Lets the frame buffers that DirectedGame makes pass their status
							// check.
							return GL20.GL_FRAMEBUFFER_COMPLETE;
						case "hashCode":
							return 0;
						// equals answers true for the proxy itself, where the default below would
						// say false.
						case "equals":
							return proxy == args[0];
					}
					Class<?> type = method.getReturnType();
					// Every other call does nothing and returns 0, 0f, false or null according to
					// its return type.
					return type == int.class ? (Object) 0 : type == float.class ? (Object) 0f : type == boolean.class ? (Object) false : null;
				});
	}

	/** The preferences as a later start reads them from disk. */
	public static Preferences preferencesOnDisk() {
		return new HeadlessPreferences(Constants.PREFERENCES, preferencesDirectory);
	}

	public static void setDeltaTime(float seconds) {
		deltaTime = seconds;
	}

	public void frame() {
		// Runnables posted with Gdx.app.postRunnable run first, as no backend loop runs them.
		app.executeRunnables();
		main.render();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++)
			frame();
	}

	public void seconds(float seconds) {
		// Example: 0.5 s at the default 1/60 s step is 30 frames. DirectedGame counts at most 1/60
		// s per frame, so setDeltaTime(0.1f) then seconds(1) gives 10 frames, which the game
		// counts as about 0.17 s.
		frames(Math.round(seconds / deltaTime));
	}

	public AbstractGameScreen screen() {
		try {
			// The private currScreen field is read, so during a transition this is still the old
			// screen.
			Field field = DirectedGame.class.getDeclaredField("currScreen");
			field.setAccessible(true);
			return (AbstractGameScreen) field.get(main);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Renders frames until a screen of this type is shown and takes input; fails after 10 s. */
	public <T extends AbstractGameScreen> T until(Class<T> type) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// A null processor means a transition is still running, so the new screen is not
			// returned yet.
			if (type.isInstance(screen()) && Gdx.input.getInputProcessor() != null)
				return type.cast(screen());
			frame();
		}
		fail("no " + type.getSimpleName() + ", still " + screen());
		return null;
	}

	public InputProcessor input() {
		InputProcessor input = Gdx.input.getInputProcessor();
		assertNotNull("no input processor", input);
		return input;
	}

	public Stage stage() {
		InputProcessor input = input();
		// With a multiplexer, the stage is taken to be its first processor.
		return (Stage) (input instanceof InputMultiplexer ? ((InputMultiplexer) input).getProcessors().first() : input);
	}

	/** The actor's centre in window coordinates, y down. */
	public Vector2 screenCentre(Actor actor) {
		Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		return stage().stageToScreenCoordinates(v);
	}

	/** Touches the first actor, drags over the centre of each next one and lifts on the last. */
	public void drag(Actor... actors) {
		// All points are taken before any touch, while every actor is still on the current stage.
		Vector2[] points = new Vector2[actors.length];
		for (int i = 0; i < actors.length; i++)
			points[i] = screenCentre(actors[i]);
		Vector2 v = points[0];
		// input() fails the test here if no screen takes input.
		input().touchDown((int) v.x, (int) v.y, 0, Input.Buttons.LEFT);
		for (int i = 1; i < actors.length; i++) {
			v = points[i];
			if (Gdx.input.getInputProcessor() != null)
				Gdx.input.getInputProcessor().touchDragged((int) v.x, (int) v.y, 0);
		}
		// a screen change on the way leaves no one to take the rest
		if (Gdx.input.getInputProcessor() != null)
			Gdx.input.getInputProcessor().touchUp((int) v.x, (int) v.y, 0, Input.Buttons.LEFT);
	}

	public void tap(Actor actor) {
		// A single actor gives a touch down and a touch up at the same point.
		drag(actor);
	}

	public void key(int keycode) {
		input().keyDown(keycode);
		// The key up is skipped if the key down changed the screen and input is off.
		if (Gdx.input.getInputProcessor() != null)
			Gdx.input.getInputProcessor().keyUp(keycode);
	}

	/** All actors of a type on the current stage, in drawing order. */
	public <T extends Actor> List<T> find(Class<T> type) {
		return find(stage().getRoot(), type, new ArrayList<T>());
	}

	public static <T extends Actor> List<T> find(Actor actor, Class<T> type, List<T> found) {
		// This is a pre-order walk: a group comes before its children, which follow in child
		// order.
		if (type.isInstance(actor))
			found.add(type.cast(actor));
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				find(child, type, found);
		return found;
	}

	/** The images showing an atlas region, in drawing order. */
	public List<Image> images(String region) {
		List<Image> images = new ArrayList<>();
		// Only images drawn from an atlas region with exactly this name match.
		for (Image image : find(Image.class))
			if (image.getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) image.getDrawable()).getRegion() instanceof AtlasRegion
					&& region.equals(((AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name))
				images.add(image);
		return images;
	}

	public Image image(String region) {
		List<Image> images = images(region);
		// Fails the test when no image shows the region; otherwise returns the first in drawing
		// order.
		if (images.isEmpty())
			fail("no image " + region);
		return images.get(0);
	}

	/** The texts of all labels under an actor. */
	public static List<String> texts(Actor actor) {
		List<String> texts = new ArrayList<>();
		// The actor itself counts if it is a label.
		for (Label label : find(actor, Label.class, new ArrayList<Label>()))
			texts.add(label.getText().toString());
		return texts;
	}
}
