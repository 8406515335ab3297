package com.welnorio.wordpuzzle.screen.transition;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Interface to describe a screen transition.
 * <p>
 * Provides room for very different transition effects. Screen transitions may not only be drawn as the
 * black full screen fade. Other techniques include (but are not limited to) "blinds shutter", "checkboard"
 * and "roll over", all by the use of a shader applied by setting an input texture.
 */
public interface ScreenTransition {
	
	/**
	 * Renders the transition frame.
	 * <p>
	 * The value of <code>alpha</code> is in the interval [0,1]. A transition effect
	 * may either just fade the next screen over the current screen (ranging from opaque
	 * 0% to opaque 100%), or use different callbacks well for shader input (e.g. for a 
	 * "wipe" effect).
	 * 
	 * @param batch		the batch to draw the texture on (provided for convenience of simple transitions)
	 * @param current	the texture containing the current screen as drawn last frame 
	 * @param next		the texture containing the next screen
	 * @param alpha		the progression of transition, in range [0,1]
	 */
	public void render(SpriteBatch batch, Texture current, Texture next, float alpha);

	/**
	 * Returns the duration this transition uses to render.
	 */
	public float getDuration();

}
