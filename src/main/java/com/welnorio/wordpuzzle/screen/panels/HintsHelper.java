/*
 * Drives the hint button, which starts invisible and untouchable, fades in once more than 20
 * seconds pass since the last hint, and on click hides itself and forwards the request to the game
 * screen. refresHintsState must be called repeatedly to run the timer and to hide the button once
 * the game is over.
 */
package com.welnorio.wordpuzzle.screen.panels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.screen.AbstractGamePlayScreen;
import com.welnorio.wordpuzzle.util.Constants;

public class HintsHelper {
	/**
	 * In seconds; compared with elapsed milliseconds divided by 1000.
	 */
	private static final long HINTS_TRESHOLD = 20;
	protected long lastHintClick = TimeUtils.millis();
	private Image hintImage;
	private boolean firstRefreshCallHappened = false;
	private AbstractGamePlayScreen abstractGamePlayScreen;

	public HintsHelper(AbstractGamePlayScreen abstractGamePlayScreen) {
		this.abstractGamePlayScreen = abstractGamePlayScreen;

		// hint button
		hintImage = new Image(Assets.INSTANCE.getAtlas().findRegion("Hint"));
		// Shifted right by half the difference between viewport width and the standard width,
		// keeping the same place relative to a centred standard-width area.
		hintImage.setPosition(465f + (Constants.VIEWPORT_WIDTH - Constants.VIEWPORT_STANDARD_WIDTH) / 2f, 543f);
		hintImage.setVisible(true);
		
		hintImage.getColor().a = 0f;
		hintImage.setTouchable(Touchable.disabled);
		hintImage.setScale(0.8f);
		
		hintImage.addListener(new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				hintRequested();
				
			}
		});
	}
	
	private void hintRequested() {
		lastHintClick = TimeUtils.millis();
		
		// Touch goes off at once so more clicks during the fade cannot request again; the 0.8
		// scale is restored instantly after the fade.
		hintImage.setTouchable(Touchable.disabled);
		hintImage.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.scaleTo(0.8f, 0.8f)));
		abstractGamePlayScreen.hintRequested();
		
	}

	public Image getHintImage() {
		return hintImage;
	}
	
	public void refresHintsState()
	{
		//restart the hint timer on the first call
		if(!firstRefreshCallHappened)
		{
			// The hint timer counts from the first refresh, not from construction.
			firstRefreshCallHappened = true;
			lastHintClick = TimeUtils.millis();
		}
		
		if(hintImage.getTouchable() == Touchable.enabled 
				&& (abstractGamePlayScreen.isFoundAllWords() || abstractGamePlayScreen.isGameFinished())){
			hintImage.setTouchable(Touchable.disabled);
			hintImage.setVisible(false);
		}else{	
			//handle hints
			long currentTime = TimeUtils.millis();
			// Integer division means at least 21000 ms must pass: 20999 ms gives 20, which is not
			// above 20.
			if(((currentTime - lastHintClick)/1000 > HINTS_TRESHOLD)
					&& hintImage.getTouchable() == Touchable.disabled){
				//show hints if not already displayed
				hintImage.setTouchable(Touchable.enabled);
				hintImage.addAction(Actions.parallel(
						Actions.fadeIn(1f), 
						Actions.scaleTo(1f, 1f, 0.5f, Interpolation.exp5Out)));	
			}
		}
	}
}
