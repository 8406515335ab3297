/*
 * Moves one screen texture across the other by an offset worked out from the eased progress and
 * the chosen direction.
 */
package com.welnorio.wordpuzzle.screen.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

/**
 * Slides the next screen in (or the current screen out) from the given direction.
 */
public class ScreenTransitionSlide implements ScreenTransition {

	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int UP = 3;
	public static final int DOWN = 4;

	/**
	 * There is one shared instance; init overwrites all four settings each time.
	 */
	private static final ScreenTransitionSlide instance = new ScreenTransitionSlide();

	private float duration;
	private int direction;
	private boolean slideOut;
	private Interpolation easing;

	public static ScreenTransitionSlide init(float duration, int direction, boolean slideOut, Interpolation easing) {
		instance.duration = duration;
		instance.direction = direction;
		instance.slideOut = slideOut;
		instance.easing = easing;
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
		// Both offsets stay 0 for a direction other than the four constants.
		float x = 0;
		float y = 0;
		// Without easing, the progress stays linear.
		if (easing != null)
			alpha = easing.apply(alpha);

		// calculate position offset
		switch (direction) {
		case LEFT:
			// Example for LEFT with w 540: sliding in at alpha 0.25 gives x = -135 + 540 = 405,
			// and at 1 gives 0, where the next screen covers the window; sliding out at 1 gives
			// -540, with the current screen fully gone to the left.
			x = -w * alpha;
			if (!slideOut)
				x += w;
			break;
		case RIGHT:
			x = w * alpha;
			if (!slideOut)
				x -= w;
			break;
		case UP:
			y = h * alpha;
			if (!slideOut)
				y -= h;
			break;
		case DOWN:
			y = -h * alpha;
			if (!slideOut)
				y += h;
			break;
		}

		// drawing order depends on slide type ('in' or 'out')
		Texture texBottom = slideOut ? nextScreen : currScreen;
		// Only the top texture moves; the bottom one fills the window.
		Texture texTop = slideOut ? currScreen : nextScreen;

		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(texBottom, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0, currScreen.getWidth(), currScreen.getHeight(), false, true);
		batch.draw(texTop, x, y, 0, 0, w, h, 1, 1, 0, 0, 0, nextScreen.getWidth(), nextScreen.getHeight(), false, true);
		batch.end();
	}
}
