/*
 * Blends two screen textures: the current one is drawn opaque, and the next one goes over it with
 * an eased alpha.
 */
package com.welnorio.wordpuzzle.screen.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

/**
 * Fades the next screen in over the current one.
 */
public class ScreenTransitionFade implements ScreenTransition {

	/**
	 * There is one shared instance: each init call overwrites its duration for every holder.
	 */
	private static final ScreenTransitionFade instance = new ScreenTransitionFade();

	private float duration;

	public static ScreenTransitionFade init(float duration) {
		instance.duration = duration;
		return instance;
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void render(SpriteBatch batch, Texture currScreen, Texture nextScreen, float alpha) {
		float w = currScreen.getWidth();
		float h = currScreen.getHeight();
		alpha = Interpolation.fade.apply(alpha);

		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.setColor(1, 1, 1, 1);
		// The last argument flips the image vertically, as frame buffer textures are stored upside
		// down.
		batch.draw(currScreen, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0, currScreen.getWidth(), currScreen.getHeight(), false, true);
		batch.setColor(1, 1, 1, alpha);
		batch.draw(nextScreen, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0, nextScreen.getWidth(), nextScreen.getHeight(), false, true);
		batch.end();
		// The batch colour is reset so later users of the shared batch draw opaque.
		batch.setColor(1, 1, 1, 1);
	}
}
