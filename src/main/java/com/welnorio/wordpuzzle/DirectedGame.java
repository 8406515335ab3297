/*
 * Runs one screen at a time and switches to another through an optional timed transition.
 * setScreen prepares the incoming screen, pauses both screens and clears input. Each render() then
 * advances the clock t toward the transition's duration, drawing both screens into the two frame
 * buffers for the effect. On the last step it hides the old screen, resumes the new one and hands
 * it input. The buffers and batch are made on the first setScreen and freed in dispose, so
 * setScreen must be called before anything renders a transition.
 */
package com.welnorio.wordpuzzle;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.welnorio.wordpuzzle.screen.AbstractGameScreen;
import com.welnorio.wordpuzzle.screen.transition.ScreenTransition;

/**
 * Game base that switches screens, optionally through a ScreenTransition. During a transition both
 * screens are rendered into frame buffers and handed to the transition; input is off until it ends.
 */
public abstract class DirectedGame implements ApplicationListener {

	public final ActionResolver actionResolver;

	private boolean init;
	private AbstractGameScreen currScreen;
	private AbstractGameScreen nextScreen;
	private FrameBuffer currFbo;
	private FrameBuffer nextFbo;
	private SpriteBatch batch;
	private float t;
	private ScreenTransition screenTransition;

	public DirectedGame(ActionResolver actionResolver) {
		this.actionResolver = actionResolver;
	}

	public void setScreen(AbstractGameScreen screen) {
		setScreen(screen, null);
	}

	/**
	 * The frame buffers take the window size seen on the first call; later calls and resize() keep
	 * those buffers as they are.
	 */
	public void setScreen(AbstractGameScreen screen, ScreenTransition screenTransition) {
		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();
		if (!init) {
			currFbo = new FrameBuffer(Format.RGB888, w, h, false);
			nextFbo = new FrameBuffer(Format.RGB888, w, h, false);
			batch = new SpriteBatch();
			init = true;
		}
		// start new transition
		nextScreen = screen;
		nextScreen.show(); // activate next screen
		nextScreen.resize(w, h);
		// This zero-delta frame gives the next screen content before its buffer is first drawn;
		// both screens then stay paused until the switch.
		nextScreen.render(0); // let next screen update() once
		if (currScreen != null)
			currScreen.pause();
		nextScreen.pause();
		Gdx.input.setInputProcessor(null); // disable input
		this.screenTransition = screenTransition;
		t = 0;
	}

	@Override
	public void render() {
		// get delta time and ensure an upper limit of one 60th second
		float deltaTime = Math.min(Gdx.graphics.getDeltaTime(), 1.0f / 60.0f);
		if (nextScreen == null) {
			// no ongoing transition
			if (currScreen != null)
				currScreen.render(deltaTime);
		} else {
			// ongoing transition
			float duration = 0;
			if (screenTransition != null)
				duration = screenTransition.getDuration();
			t = Math.min(t + deltaTime, duration);
			// With no transition the duration stays 0, so t is 0 and the switch happens on the
			// very next render.
			if (screenTransition == null || t >= duration) {
				// no transition effect set or transition has just finished
				if (currScreen != null)
					currScreen.hide();
				nextScreen.resume();
				// enable input for next screen
				Gdx.input.setInputProcessor(nextScreen.getInputProcessor());
				// switch screens
				currScreen = nextScreen;
				nextScreen = null;
				screenTransition = null;
			} else {
				// render screens to FBOs
				currFbo.begin();
				if (currScreen != null)
					currScreen.render(deltaTime);
				currFbo.end();
				nextFbo.begin();
				nextScreen.render(deltaTime);
				nextFbo.end();
				// render transition effect to screen
				float alpha = t / duration;
				screenTransition.render(batch, currFbo.getColorBufferTexture(), nextFbo.getColorBufferTexture(), alpha);
			}
		}
	}

	@Override
	public void resize(int width, int height) {
		if (currScreen != null)
			currScreen.resize(width, height);
		if (nextScreen != null)
			nextScreen.resize(width, height);
	}

	@Override
	public void pause() {
		if (currScreen != null)
			currScreen.pause();
	}

	@Override
	public void resume() {
		if (currScreen != null)
			currScreen.resume();
	}

	@Override
	public void dispose() {
		if (currScreen != null)
			currScreen.hide();
		if (nextScreen != null)
			nextScreen.hide();
		if (init) {
			currFbo.dispose();
			currScreen = null;
			nextFbo.dispose();
			nextScreen = null;
			batch.dispose();
			init = false;
		}
	}
}
