/*
 * Shows a five-tab help page in which a strip of tab images sits above one vertical ScrollPane.
 * Clicking a tab swaps which prebuilt content table the pane holds, tints that tab white and tints
 * the other four gray. The five content tables are built once, when the screen object is created,
 * from strings looked up in prop by key and from atlas images. show() then creates a fresh Stage
 * and stacks the background and tab layers on it, and hide() disposes that Stage. render, resize
 * and getInputProcessor all use controlsStage, so show must run before them; input goes to the
 * stage first and then to a back-button adapter built with a new MenuScreen.
 */
package com.welnorio.wordpuzzle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.DirectedGame;
import com.welnorio.wordpuzzle.SkinsHelper;
import com.welnorio.wordpuzzle.objects.UniversalLabel;
import com.welnorio.wordpuzzle.util.BackButtonInputAdapter;
import com.welnorio.wordpuzzle.util.Constants;

public class HelpScreen extends AbstractGameScreen {

	/**
	 * Passed as the last argument of the longer UniversalLabel constructor by every builder below;
	 * it is one shared value, so changing it alters every such label in all five tabs at once.
	 */
	private static final float WORDS_SPACE = 459.2f;

	/**
	 * Every tab click handler recolors all five tab images, so all five must exist before any
	 * click can arrive; buildControllerLayer creates them all before the layer reaches the stage.
	 */
	private Image gameTabButton;

	private Image menuTabButton;

	private Image multiplayerTabButton;

	private Image evalTabButton;

	private Image contactUsTabButton;

	private Stage controlsStage;

	/**
	 * Created once with no widget and reused across show() calls; setScrollPane supplies its
	 * content, and each rebuild moves this same pane into the new controller table.
	 */
	private ScrollPane scrollPane = new ScrollPane(null);

	/**
	 * Must stay declared above the help-table fields, because Java runs field initializers in
	 * textual order and the builders below read skin; moved below them, they would see null.
	 */
	private Skin skin = SkinsHelper.INSTANCE.wordPuzzleSkin;

	/**
	 * Built once per HelpScreen object, after the superclass constructor and the fields above, and
	 * kept across hide and show; each show attaches these same instances to a new stage.
	 */
	private final Table contactUsHelpTable = buildContactUsHelpTable();

	private final Table evalHelpTable = buildEvalHelpTable();

	private final Table gameHelpTable = buildGameHelpTable();

	private final Table menuHelpTable = buildMenuHelpTable();

	private final Table multiplayerHelpTable = buildMuliplayerHelpTable();

	public HelpScreen(DirectedGame game) {
		// super(game) runs first, then the field initializers build all five help tables; no Stage
		// exists until show() is called.
		super(game);
	}

	@Override
	public void render(float deltaTime) {
		// Clears to opaque black each frame so nothing from the previous frame shows through where
		// the stage draws nothing.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// act before draw, so actions and input-driven changes advance by deltaTime before this
		// frame is drawn.
		controlsStage.act(deltaTime);
		controlsStage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// The true flag recenters the camera, so the fixed virtual size maps onto the new window;
		// a StretchViewport fills the window without keeping the aspect ratio.
		controlsStage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		// A new Stage on each show, because hide() disposes the previous one; all sizes in this
		// class are in the viewport's virtual units.
		controlsStage = new Stage(new StretchViewport(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT));
		rebuildStage();
		// Asks the game's actionResolver to show ads while this screen is open.
		game.actionResolver.showAds(true);
	}

	private void rebuildStage() {
		// Both layers are built before clear(), then stacked: Stack draws children in the order
		// added, so the background stays under the tabs and pane, and fillParent makes the stack
		// cover the whole stage.
		Table layerBackground = buildBackgroundLayer();
		Table controllerLayer = buildControllerLayer();
		controlsStage.clear();
		Stack stack = new Stack();
		stack.setFillParent(true);
		controlsStage.addActor(stack);
		stack.add(layerBackground);
		stack.add(controllerLayer);
	}

	private Table buildControllerLayer() {
		gameTabButton = new Image(Assets.INSTANCE.getAtlas().findRegion("tab0"));
		gameTabButton.setTouchable(Touchable.enabled);
		// Each of the five listeners follows one pattern: show its own table, tint its own tab
		// white and the other four gray, so exactly one tab is white after any click. Adding or
		// removing a tab means updating every listener and the initial tint block below.
		gameTabButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				setScrollPane(gameHelpTable);
				gameTabButton.setColor(Color.WHITE);
				menuTabButton.setColor(Color.GRAY);
				multiplayerTabButton.setColor(Color.GRAY);
				evalTabButton.setColor(Color.GRAY);
				contactUsTabButton.setColor(Color.GRAY);
			}
		});
		menuTabButton = new Image(Assets.INSTANCE.getAtlas().findRegion("tab1"));
		menuTabButton.setTouchable(Touchable.enabled);
		menuTabButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				setScrollPane(menuHelpTable);
				gameTabButton.setColor(Color.GRAY);
				menuTabButton.setColor(Color.WHITE);
				multiplayerTabButton.setColor(Color.GRAY);
				evalTabButton.setColor(Color.GRAY);
				contactUsTabButton.setColor(Color.GRAY);
			}
		});
		multiplayerTabButton = new Image(Assets.INSTANCE.getAtlas().findRegion("tab2"));
		multiplayerTabButton.setTouchable(Touchable.enabled);
		multiplayerTabButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				setScrollPane(multiplayerHelpTable);
				gameTabButton.setColor(Color.GRAY);
				menuTabButton.setColor(Color.GRAY);
				multiplayerTabButton.setColor(Color.WHITE);
				evalTabButton.setColor(Color.GRAY);
				contactUsTabButton.setColor(Color.GRAY);
			}
		});
		evalTabButton = new Image(Assets.INSTANCE.getAtlas().findRegion("tab3"));
		evalTabButton.setTouchable(Touchable.enabled);
		evalTabButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				setScrollPane(evalHelpTable);
				gameTabButton.setColor(Color.GRAY);
				menuTabButton.setColor(Color.GRAY);
				multiplayerTabButton.setColor(Color.GRAY);
				evalTabButton.setColor(Color.WHITE);
				contactUsTabButton.setColor(Color.GRAY);
			}
		});
		contactUsTabButton = new Image(Assets.INSTANCE.getAtlas().findRegion("tab4"));
		contactUsTabButton.setTouchable(Touchable.enabled);
		contactUsTabButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				setScrollPane(contactUsHelpTable);
				gameTabButton.setColor(Color.GRAY);
				menuTabButton.setColor(Color.GRAY);
				multiplayerTabButton.setColor(Color.GRAY);
				evalTabButton.setColor(Color.GRAY);
				contactUsTabButton.setColor(Color.WHITE);
			}
		});
		// The initial state matches a click on the game tab: its table is in the pane and only its
		// tab is white.
		setScrollPane(gameHelpTable);
		// Horizontal scrolling is off and vertical is on, so content has to fit the pane's width
		// and moves only up and down.
		scrollPane.setScrollingDisabled(true, false);
		gameTabButton.setColor(Color.WHITE);
		menuTabButton.setColor(Color.GRAY);
		multiplayerTabButton.setColor(Color.GRAY);
		evalTabButton.setColor(Color.GRAY);
		contactUsTabButton.setColor(Color.GRAY);
		// top() pins the rows to the table's upper edge; the first row's defaults give each of the
		// five tab cells a height of 60 and a top padding of 5.
		Table table = new Table();
		table.top();
		table.row().height(60).padTop(5);
		table.add(gameTabButton);
		table.add(menuTabButton);
		table.add(multiplayerTabButton);
		table.add(evalTabButton);
		table.add(contactUsTabButton);
		// The second row's single cell spans all five tab columns and expands horizontally, so the
		// pane lies under the whole tab strip.
		table.row().colspan(5).expandX();
		table.add(scrollPane);
		return table;
	}

	/**
	 * Swaps the pane's content and sets the vertical scroll back to 0, which is the top, so a tab
	 * always opens at its start instead of at the offset left by the previously shown tab.
	 */
	private void setScrollPane(Table table) {
		scrollPane.setWidget(table);
		scrollPane.setScrollY(0f);
	}

	/**
	 * Titles use 22.8 or 19, and body text uses 16.15. The sizes keep a fixed ratio: 22.8 ≈ 1.2 ×
	 * 19 and 16.15 = 0.85 × 19. Labels given WORDS_SPACE use the longer UniversalLabel
	 * constructor, and the others do not.
	 */
	private Table buildGameHelpTable() {

		Table table = new Table();
		// prop is read only here, during construction, so a later change there reaches these
		// labels only through a new HelpScreen.
		UniversalLabel title0 = new UniversalLabel(prop.getString("HELP_TEXT_GAME_TITLE0"), skin, "TimesNewRomanN", 22.8f);
		UniversalLabel text0 = new UniversalLabel(prop.getString("HELP_TEXT_GAME_TEXT0"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel title1 = new UniversalLabel(prop.getString("HELP_TEXT_GAME_TITLE1"), skin, "TimesNewRomanN", 22.8f);
		UniversalLabel text1 = new UniversalLabel(prop.getString("HELP_TEXT_GAME_TEXT1"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel title2 = new UniversalLabel(prop.getString("HELP_TEXT_GAME_TITLE2"), skin, "TimesNewRomanN", 19f);
		UniversalLabel text2 = new UniversalLabel(prop.getString("HELP_TEXT_GAME_TEXT2"), skin, "TimesNewRomanN", 16.15f);
		UniversalLabel title3 = new UniversalLabel(prop.getString("HELP_TEXT_GAME_TITLE3"), skin, "TimesNewRomanN", 19f);
		UniversalLabel text3 = new UniversalLabel(prop.getString("HELP_TEXT_GAME_TEXT3"), skin, "TimesNewRomanN", 16.15f);
		UniversalLabel title4 = new UniversalLabel(prop.getString("HELP_TEXT_GAME_TITLE4"), skin, "TimesNewRomanN", 22.8f);
		UniversalLabel text4 = new UniversalLabel(prop.getString("HELP_TEXT_GAME_TEXT4"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		// Atlas images sit in their own rows between text blocks and are laid out at their
		// region's size.
		Image hintImage1 = new Image(Assets.INSTANCE.getAtlas().findRegion("Hint"));
		UniversalLabel text5 = new UniversalLabel(prop.getString("HELP_TEXT_GAME_TEXT5"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		Image hintImage2 = new Image(Assets.INSTANCE.getAtlas().findRegion("HelpScreenshot1"));
		UniversalLabel title6 = new UniversalLabel(prop.getString("HELP_TEXT_GAME_TITLE6"), skin, "TimesNewRomanN", 22.8f);
		UniversalLabel text6 = new UniversalLabel(prop.getString("HELP_TEXT_GAME_TEXT6"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel text7 = new UniversalLabel(prop.getString("HELP_TEXT_GAME_TEXT7"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel text8 = new UniversalLabel(prop.getString("HELP_TEXT_GAME_TEXT8"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel text9 = new UniversalLabel(prop.getString("HELP_TEXT_GAME_TEXT9"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);

		// Each row() ends the previous row and each add puts one widget in it, so the table is a
		// single column read top to bottom in this order.
		table.row();
		table.add(title0);
		table.row();
		table.add(text0);
		table.row();
		table.add(title1);
		table.row();
		table.add(text1);
		table.row();
		table.add(title2);
		table.row();
		table.add(text2);
		table.row();
		table.add(title3);
		table.row();
		table.add(text3);
		table.row();
		table.add(title4);
		table.row();
		table.add(text4);
		table.row();
		table.add(hintImage1);
		table.row();
		table.add(text5);
		table.row();
		table.add(hintImage2);
		table.row();
		table.add(title6);
		// These two rows set zero spacing on the shared edge between text6 and text7, so the two
		// labels read as one block.
		table.row().spaceBottom(0);
		table.add(text6);
		table.row().spaceTop(0);
		table.add(text7);
		table.row();
		table.add(text8);
		table.row();
		table.add(text9);
		return table;
	}

	private Table buildContactUsHelpTable() {
		Table table = new Table();
		UniversalLabel title0 = new UniversalLabel(prop.getString("HELP_TEXT_CONTACT_TITLE0"), skin, "TimesNewRomanN", 22.8f,
				WORDS_SPACE);
		UniversalLabel text0 = new UniversalLabel(prop.getString("HELP_TEXT_CONTACT_TEXT0"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel text1 = new UniversalLabel(prop.getString("HELP_TEXT_CONTACT_TEXT1"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);

		// Table sizes this cell from the unscaled image; with the origin moved to the center, the
		// icon draws at half size centered within that full-size cell.
		Image contactImage0 = new Image(Assets.INSTANCE.getAtlas().findRegion("googlePlayIcon"));
		contactImage0.setOrigin(contactImage0.getWidth() / 2f, contactImage0.getHeight() / 2f);
		contactImage0.setScale(0.5f);
		contactImage0.setTouchable(Touchable.enabled);
		contactImage0.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// The key is looked up on every click, not at build time, and the resulting string
				// is handed to the platform's URI handler.
				Gdx.net.openURI(prop.getString("APPLICATION_URL"));
			}
		});

		Image contactImage1 = new Image(Assets.INSTANCE.getAtlas().findRegion("gmailIcon"));
		contactImage1.setOrigin(contactImage1.getWidth() / 2f, contactImage1.getHeight() / 2f);
		// Same centering as the first icon, drawn at 0.4 of its size instead of 0.5.
		contactImage1.setScale(0.4f);
		contactImage1.setTouchable(Touchable.enabled);
		contactImage1.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Reads DEVELOPER_MAIL from prop on each click and passes it to the platform's URI
				// handler.
				Gdx.net.openURI(prop.getString("DEVELOPER_MAIL"));
			}
		});

		// Wraps the mail icon in its own centered table, which then fills one cell of the outer
		// table.
		Table subTable = new Table();
		subTable.center();
		subTable.add(contactImage1);

		// Every row is declared with colspan 3 but holds a single cell, so the table stays one
		// column wide.
		table.row().colspan(3);
		table.add(title0);
		table.row().colspan(3);
		table.add(text0);
		table.row().colspan(3);
		table.add(contactImage0);
		table.row().colspan(3);
		table.add(text1);
		table.row().colspan(3);
		table.add(subTable);
		return table;
	}

	private Table buildMenuHelpTable() {
		Table table = new Table();
		UniversalLabel title0 = new UniversalLabel(prop.getString("HELP_TEXT_MENU_TITLE0"), skin, "TimesNewRomanN", 22.8f);
		UniversalLabel text0 = new UniversalLabel(prop.getString("HELP_TEXT_MENU_TEXT0"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel title1 = new UniversalLabel(prop.getString("HELP_TEXT_MENU_TITLE1"), skin, "TimesNewRomanN", 22.8f);
		UniversalLabel text1 = new UniversalLabel(prop.getString("HELP_TEXT_MENU_TEXT1"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel title2 = new UniversalLabel(prop.getString("HELP_TEXT_MENU_TITLE2"), skin, "TimesNewRomanN", 22.8f);
		UniversalLabel text2 = new UniversalLabel(prop.getString("HELP_TEXT_MENU_TEXT2"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel title3 = new UniversalLabel(prop.getString("HELP_TEXT_MENU_TITLE3"), skin, "TimesNewRomanN", 22.8f);
		UniversalLabel text3 = new UniversalLabel(prop.getString("HELP_TEXT_MENU_TEXT3"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel title4 = new UniversalLabel(prop.getString("HELP_TEXT_MENU_TITLE4"), skin, "TimesNewRomanN", 22.8f);
		UniversalLabel text4 = new UniversalLabel(prop.getString("HELP_TEXT_MENU_TEXT4"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel title5 = new UniversalLabel(prop.getString("HELP_TEXT_MENU_TITLE5"), skin, "TimesNewRomanN", 22.8f);
		UniversalLabel text5 = new UniversalLabel(prop.getString("HELP_TEXT_MENU_TEXT5"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel title6 = new UniversalLabel(prop.getString("HELP_TEXT_MENU_TITLE6"), skin, "TimesNewRomanN", 22.8f);
		UniversalLabel text6 = new UniversalLabel(prop.getString("HELP_TEXT_MENU_TEXT6"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);

		// None of these images gets a listener; they only picture the controls the text describes,
		// and tapping them does nothing.
		Image leaderBoardButton = new Image(Assets.INSTANCE.getAtlas().findRegion("LeaderboardIconBlack"));

		Image achievementsButton = new Image(Assets.INSTANCE.getAtlas().findRegion("AchievementsIconBlack"));

		Image invitationButton = new Image(Assets.INSTANCE.getAtlas().findRegion("EnvelopeIcon"));

		Image startImage = new Image(Assets.INSTANCE.getAtlas().findRegion("HelpScreenshot2"));

		Image arrowUp = new Image(Assets.INSTANCE.getAtlas().findRegion("ArrowUp"));

		Image arrowDown = new Image(Assets.INSTANCE.getAtlas().findRegion("ArrowDown"));

		// Sub-tables put related icons side by side in one row, so each group occupies one cell of
		// the single-column outer table.
		Table arrowsSubTable = new Table();
		arrowsSubTable.center();
		arrowsSubTable.add(arrowUp);
		arrowsSubTable.add(arrowDown);

		Image tableSize3 = new Image(Assets.INSTANCE.getAtlas().findRegion("Gombok3x3_text"));

		Image tableSize4 = new Image(Assets.INSTANCE.getAtlas().findRegion("Gombok4x4_text"));

		Image tableSize5 = new Image(Assets.INSTANCE.getAtlas().findRegion("Gombok5x5_text"));

		Table tablesSubTable = new Table();
		tablesSubTable.add(tableSize3);
		tablesSubTable.add(tableSize4);
		tablesSubTable.add(tableSize5);

		Image timeSize2 = new Image(Assets.INSTANCE.getAtlas().findRegion("StopWatch2m_text"));

		Image timeSize3 = new Image(Assets.INSTANCE.getAtlas().findRegion("StopWatch3m_text"));

		Image timeSize4 = new Image(Assets.INSTANCE.getAtlas().findRegion("StopWatch4m_text"));

		Image timeSize5 = new Image(Assets.INSTANCE.getAtlas().findRegion("StopWatch5m_text"));

		Table timeSubTable = new Table();
		timeSubTable.add(timeSize2);
		timeSubTable.add(timeSize3);
		timeSubTable.add(timeSize4);
		timeSubTable.add(timeSize5);

		Table iconsTable = new Table();
		iconsTable.add(leaderBoardButton);
		iconsTable.add(achievementsButton);

		Image gameModeSingle = new Image(Assets.INSTANCE.getAtlas().findRegion("PlayersOne_text"));

		Image gameModeMulti = new Image(Assets.INSTANCE.getAtlas().findRegion("PlayersMore_text"));

		Table gameModeSubTable = new Table();
		gameModeSubTable.add(gameModeSingle);
		gameModeSubTable.add(gameModeMulti);

		// Sections run title, text, then picture for the first five, and title, picture, text for
		// the last two.
		table.row();
		table.add(title0);
		table.row();
		table.add(text0);
		table.row();
		table.add(startImage);
		table.row();
		table.add(title1);
		table.row();
		table.add(text1);
		table.row();
		table.add(arrowsSubTable);
		table.row();
		table.add(title2);
		table.row();
		table.add(text2);
		table.row();
		table.add(tablesSubTable);
		table.row();
		table.add(title3);
		table.row();
		table.add(text3);
		table.row();
		table.add(timeSubTable);
		table.row();
		table.add(title4);
		table.row();
		table.add(text4);
		table.row();
		table.add(gameModeSubTable);
		table.row();
		table.add(title5);
		table.row();
		table.add(iconsTable);
		table.row();
		table.add(text5);
		table.row();
		table.add(title6);
		table.row();
		table.add(invitationButton);
		table.row();
		table.add(text6);

		return table;
	}

	private Table buildEvalHelpTable() {
		Table table = new Table();
		UniversalLabel title0 = new UniversalLabel(prop.getString("HELP_TEXT_EVAL_TITLE0"), skin, "TimesNewRomanN", 22.8f,
				WORDS_SPACE);
		// From text0 onward the variable number and the key number differ; the key decides which
		// string appears, for example text0 shows HELP_TEXT_EVAL_TEXT1 and title4 shows
		// HELP_TEXT_EVAL_TITLE5.
		UniversalLabel text0 = new UniversalLabel(prop.getString("HELP_TEXT_EVAL_TEXT1"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel text1 = new UniversalLabel(prop.getString("HELP_TEXT_EVAL_TEXT2"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel text2 = new UniversalLabel(prop.getString("HELP_TEXT_EVAL_TEXT3"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel text3 = new UniversalLabel(prop.getString("HELP_TEXT_EVAL_TEXT4"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel title4 = new UniversalLabel(prop.getString("HELP_TEXT_EVAL_TITLE5"), skin, "TimesNewRomanN", 22.8f);
		UniversalLabel text4 = new UniversalLabel(prop.getString("HELP_TEXT_EVAL_TEXT5"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel title5 = new UniversalLabel(prop.getString("HELP_TEXT_EVAL_TITLE6"), skin, "TimesNewRomanN", 22.8f);
		UniversalLabel text5 = new UniversalLabel(prop.getString("HELP_TEXT_EVAL_TEXT6"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel title6 = new UniversalLabel(prop.getString("HELP_TEXT_EVAL_TITLE7"), skin, "TimesNewRomanN", 22.8f);
		UniversalLabel text6 = new UniversalLabel(prop.getString("HELP_TEXT_EVAL_TEXT7"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);

		Image img1 = new Image(Assets.INSTANCE.getAtlas().findRegion("helpEval1"));
		// Centering the origin only changes drawing once a scale or rotation is applied, and none
		// is set in this method.
		img1.setOrigin(img1.getWidth() / 2.0f, img1.getHeight() / 2.0f);

		Image img2 = new Image(Assets.INSTANCE.getAtlas().findRegion("helpEval2"));
		img2.setOrigin(img2.getWidth() / 2.0f, img2.getHeight() / 2.0f);

		Image img3 = new Image(Assets.INSTANCE.getAtlas().findRegion("helpEval3"));
		img3.setOrigin(img3.getWidth() / 2.0f, img3.getHeight() / 2.0f);

		Image img4 = new Image(Assets.INSTANCE.getAtlas().findRegion("helpEval4"));
		img4.setOrigin(img4.getWidth() / 2.0f, img4.getHeight() / 2.0f);

		// The feedback, restart and home images get no listener, so on this screen they are
		// pictures only.
		Image feedbackButton = new Image(Assets.INSTANCE.getAtlas().findRegion("feedbackIcon"));

		Image restartButton = new Image(Assets.INSTANCE.getAtlas().findRegion("restartIcon"));

		Image homeButton = new Image(Assets.INSTANCE.getAtlas().findRegion("home"));

		table.row();
		table.add(title0);
		table.row();
		table.add(text0);
		table.row();
		table.add(text1);
		table.row();
		table.add(img1);
		table.row();
		table.add(text2);
		table.row();
		table.add(img2);
		table.row();
		table.add(text3);
		table.row();
		table.add(img3);
		// Adds 10 virtual units of padding above img4, separating it from img3 in the row just
		// above.
		table.row().padTop(10f);
		table.add(img4);
		table.row();
		table.add(title4);
		table.row();
		table.add(feedbackButton);
		table.row();
		table.add(text4);
		table.row();
		table.add(title5);
		table.row();
		table.add(restartButton);
		table.row();
		table.add(text5);
		table.row();
		table.add(title6);
		table.row();
		table.add(homeButton);
		table.row();
		table.add(text6);
		return table;
	}

	private Table buildMuliplayerHelpTable() {
		Table table = new Table();
		UniversalLabel title0 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TITLE0"), skin, "TimesNewRomanN",
				22.8f, WORDS_SPACE);
		UniversalLabel text0 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TEXT0"), skin, "TimesNewRomanN",
				16.15f, WORDS_SPACE);
		UniversalLabel title2 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TITLE2"), skin, "TimesNewRomanN",
				22.8f, WORDS_SPACE);
		// text2 uses the shorter constructor, the only label in this table built without
		// WORDS_SPACE.
		UniversalLabel text2 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TEXT2"), skin, "TimesNewRomanN", 16.15f);
		UniversalLabel title3 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TITLE3"), skin, "TimesNewRomanN",
				22.8f, WORDS_SPACE);
		UniversalLabel text3 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TEXT3"), skin, "TimesNewRomanN",
				16.15f, WORDS_SPACE);
		UniversalLabel text4 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TEXT4"), skin, "TimesNewRomanN",
				16.15f, WORDS_SPACE);
		UniversalLabel text5 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TEXT5"), skin, "TimesNewRomanN",
				16.15f, WORDS_SPACE);
		UniversalLabel title6 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TITLE6"), skin, "TimesNewRomanN",
				22.8f, WORDS_SPACE);
		UniversalLabel text6 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TEXT6"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel text61 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TEXT61"), skin, "TimesNewRomanN",
				16.15f, WORDS_SPACE);
		UniversalLabel text62 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TEXT62"), skin, "TimesNewRomanN",
				16.15f, WORDS_SPACE);
		UniversalLabel text63 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TEXT63"), skin, "TimesNewRomanN",
				16.15f, WORDS_SPACE);
		UniversalLabel title7 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TITLE7"), skin, "TimesNewRomanN",
				22.8f, WORDS_SPACE);
		UniversalLabel text7 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TEXT7"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);
		UniversalLabel title8 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TITLE8"), skin, "TimesNewRomanN",
				22.8f, WORDS_SPACE);
		UniversalLabel text8 = new UniversalLabel(prop.getString("HELP_TEXT_MULTIPLAYER_TEXT8"), skin, "TimesNewRomanN", 16.15f,
				WORDS_SPACE);

		// Keys jump from TITLE0 to TITLE2; this builder reads no TITLE1 or TEXT1 key.
		Image img1 = new Image(Assets.INSTANCE.getAtlas().findRegion("MultiGamePlay"));
		img1.setOrigin(img1.getWidth() / 2.0f, img1.getHeight() / 2.0f);

		Image img2 = new Image(Assets.INSTANCE.getAtlas().findRegion("PlayerSelectScreen"));
		img2.setOrigin(img2.getWidth() / 2.0f, img2.getHeight() / 2.0f);

		Image img3 = new Image(Assets.INSTANCE.getAtlas().findRegion("WaitingRoomScreen"));
		img3.setOrigin(img3.getWidth() / 2.0f, img3.getHeight() / 2.0f);

		Image img4 = new Image(Assets.INSTANCE.getAtlas().findRegion("InvitesScreen"));
		img4.setOrigin(img4.getWidth() / 2.0f, img4.getHeight() / 2.0f);

		table.row();
		table.add(title0);
		table.row();
		table.add(text0);
		table.row();
		table.add(img1);
		table.row();
		table.add(title2);
		table.row();
		table.add(text2);
		table.row();
		table.add(title3);
		table.row();
		table.add(text3);
		table.row();
		table.add(img2);
		table.row();
		table.add(text4);
		table.row();
		table.add(img3);
		table.row();
		table.add(text5);
		table.row();
		table.add(title6);
		table.row();
		// left() aligns this cell and the next three (text61, text62, text63) to the column's left
		// edge; every other cell keeps Table's default centering.
		table.add(text6).left();
		table.row();
		table.add(text61).left();
		table.row();
		table.add(text62).left();
		table.row();
		table.add(img4);
		table.row();
		table.add(text63).left();
		table.row();
		table.add(title7);
		table.row();
		table.add(text7);
		table.row();
		table.add(title8);
		table.row();
		table.add(text8);
		return table;
	}

	@Override
	public void hide() {
		// The help tables and scrollPane are fields, so they outlive this stage and are placed on
		// the new stage the next show() creates.
		controlsStage.dispose();
	}

	@Override
	public InputProcessor getInputProcessor() {
		// A new MenuScreen is created on every call and handed, with game, to the back-button
		// adapter. The multiplexer offers each event to controlsStage first and passes it on only
		// if the stage does not handle it. controlsStage is null until the first show(), so call
		// this only after that.
		InputProcessor backProcessor = new BackButtonInputAdapter(game, new MenuScreen(game));
		return new InputMultiplexer(controlsStage, backProcessor);
	}
}
