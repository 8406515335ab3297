/*
 * Handles the menu's letter grid, where tracing the word START is treated as pressing play. A
 * release first disables touch on every button, plays the correct or wrong animation and then
 * queues a one-second delay to re-enable touch. The wrong case resets the whole grid rather than
 * vibrating. animateStartButtons gives the grid a looping grey pulse, staggered diagonally.
 */
package com.welnorio.wordpuzzle.objects.handlers;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.welnorio.wordpuzzle.screen.MenuScreen;
import com.welnorio.wordpuzzle.util.Constants;

public class MenuGameButtonEventHandler extends AbstractGameButtonEventHandler {

	private static final String START_STRING = "START";
	private Screen containerScreen;

	public MenuGameButtonEventHandler(Skin skin, Screen containerScreen) {
		super(skin);
		this.containerScreen = containerScreen;
		// 0.05 leaves a dead band of only 2.5 pixels per edge on a 100-pixel button, so touches
		// hit the menu letters more easily than on the game board.
		setButtonUnsensitivity(0.05f);
	}

	@Override
	protected void releaseSelectedButtons() {
		// Block further touches until the release animation is over
		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[i].length; j++) {
				matrix[i][j].setTouchable(Touchable.disabled);
			}			
		}
		
		String wordForPositions = getWordForPositions();
		// The word must match exactly, including case and letter order.
		if (START_STRING.equals(wordForPositions)) {
			releaseCorrectSelectedButtons();
			((MenuScreen)containerScreen).onPlayClicked();
		} else {
			releaseWrongSelectedButtons();
		}

		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[i].length; j++) {
				final int loc_i = i;
				final int loc_j = j;
				// These actions are queued after the release animations, because those animations
				// call clearActions, which would otherwise drop them. Any later clearActions
				// before the one-second delay ends, such as from a new selection, leaves that
				// button untouchable.
				matrix[i][j].addAction(Actions.sequence(Actions.delay(1),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						matrix[loc_i][loc_j].setTouchable(Touchable.enabled);
					}
				})));
			}			
		}

	}

	@Override
	protected void releaseWrongSelectedButtons() {
		// Overrides the base version, so there's no vibration and no saved position. Every grid
		// button, not only the selected ones, is unchecked, recoloured and shrunk back over 0.3s.
		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[i].length; j++) {
				matrix[i][j].setChecked(false);
				matrix[i][j].setColor(Constants.BUTTON_COLOR_RESET);
				matrix[i][j].clearActions();
				matrix[i][j].addAction(Actions.scaleTo(1f, 1f, 0.3f,
						Interpolation.exp5Out));
			}
		}
	}

	public void animateStartButtons() {
		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[i].length; j++) {
				// The start delay grows by 0.1s per row and per column, so the cell at row 1, col
				// 2 starts after 0.3s. It then repeats a 3-second cycle: wait 2s, go grey over
				// 0.5s, then back to white over 0.5s.
				matrix[i][j].addAction(Actions.sequence(
						Actions.delay(i * 0.1f + j * 0.1f),
						Actions.forever(Actions.sequence(
								Actions.delay(2f),
								Actions.color(Color.GRAY, 0.5f),
								Actions.color(Color.WHITE, 0.5f)))
								));
			}
		}

	}

}
