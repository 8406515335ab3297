/*
 * Turns touches on a grid of letter buttons into a word selection, then animates how that
 * selection is released. A touch-down starts a new selection list at one grid cell. Drags extend
 * the list to neighbouring cells or step it back one cell, and a touch-up hands the list to the
 * subclass's releaseSelectedButtons. setMatrix and setTable must be called before any touch, since
 * the hit test and the grid loops read both fields. The selection list, grid and button flags
 * (checked, vibrated, original position) are shared state that the release and clear helpers
 * reset.
 */
package com.welnorio.wordpuzzle.objects.handlers;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.welnorio.wordpuzzle.graphics.VibrateAction;
import com.welnorio.wordpuzzle.objects.LetterObject;
import com.welnorio.wordpuzzle.util.Constants;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractGameButtonEventHandler {

	/* Fraction of button size that isn't touch sensitive, half of it on each side */
	private static final float DEFAULT_BUTTON_UNSENSITIVITY = 0.3f;
	private Float buttonUnsensitivity = DEFAULT_BUTTON_UNSENSITIVITY;
	protected Skin skin;
	protected LetterObject[][] matrix;
	private Table table;

	/* List of currently selected button. */
	protected List<LetterObject> selectionList;

	public AbstractGameButtonEventHandler(Skin skin) {
		super();
		this.skin = skin;
	}

	public void setMatrix(LetterObject[][] matrix) {
		this.matrix = matrix;
	}
	
	public void setTable(Table table) {
		this.table = table;
	}

	/**
	 * Replaces any earlier selection with a new list, so this must run before drags or touch-up
	 * have anything to act on.
	 */
	public void touchDownGameButton(int row, int col) {
		selectionList = new ArrayList<LetterObject>();
		LetterObject gameButton = matrix[row][col];
		selectButton(gameButton);
	}

	/**
	 * Drags before a touch-down, or over gaps between buttons, do nothing. Moving onto a new
	 * neighbouring cell appends it. Moving back onto the second-to-last cell drops the last one,
	 * so the path can be retraced.
	 */
	public void touchDraggedGameButton(float x, float y) {
		if (selectionList != null && selectionList.size() != 0) {
			LetterObject reachedButton = getGameButtonBasedonCoordinates(x, y);
			if (reachedButton != null) {
				if (!selectionList.contains(reachedButton)) {
					LetterObject lastlySelectedButton = selectionList
							.get(selectionList.size() - 1);
					// Adjacency allows diagonals: a button at row 2, col 3 accepts any cell from
					// rows 1 to 3 and cols 2 to 4, while a jump two cells away is ignored.
					if (Math.abs(reachedButton.getRow()
							- lastlySelectedButton.getRow()) <= 1
							&& Math.abs(reachedButton.getCol()
									- lastlySelectedButton.getCol()) <= 1) {
						selectButton(reachedButton);
					}
				} else {
					// Re-entering any other already selected button, such as the first of a longer
					// path, leaves the selection unchanged.
					if (selectionList.size() > 1
							&& reachedButton == selectionList
									.get(selectionList.size() - 2)) {
						unselectButton(selectionList.get(selectionList.size() - 1));
					}
				}
			}
		}
	}

	public void touchUpGameButton() {
		if (selectionList != null && selectionList.size() != 0) {
			releaseSelectedButtons();
		}
	}

	protected abstract void releaseSelectedButtons();

	/**
	 * Returns the first grid button whose inner touch area contains the stage point (x, y), or
	 * null if none does. Loops read matrix[0].length for every row, so the grid must be
	 * rectangular.
	 */
	private LetterObject getGameButtonBasedonCoordinates(float x, float y) {

		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[0].length; j++) {
				LetterObject letterObject = matrix[i][j];
				float buttonX = letterObject.getX();
				float buttonY = letterObject.getY();
				Vector2 localCoordinates = new Vector2(buttonX,buttonY);
				// Button bounds are local to the table and the drag point is in stage coordinates,
				// so both corners are converted before comparing.
				Vector2 stageCoordinates = table.localToStageCoordinates(localCoordinates);
				buttonX = stageCoordinates.x;
				buttonY = stageCoordinates.y;
				float rightX = letterObject.getRight();
				float topY = letterObject.getTop();
				Vector2 localTopRight = new Vector2(rightX,topY);
				Vector2 stageTopRight = table.localToStageCoordinates(localTopRight);
				rightX = stageTopRight.x;
				topY = stageTopRight.y;
				
				float width = rightX - buttonX;
				float height = topY - buttonY;
				// For a 100-pixel-wide button with the default 0.3, widthUnsensitivity is 15. Only
				// x strictly between left+15 and right-15 counts, which lets diagonal drags pass a
				// corner without catching neighbours.
				float widthUnsensitivity = buttonUnsensitivity * width / 2;
				float heightUnsensitivity = buttonUnsensitivity * height / 2;

				if (buttonX + widthUnsensitivity < x
						&& x < rightX - widthUnsensitivity
						&& buttonY + heightUnsensitivity < y
						&& y < topY - heightUnsensitivity) {
					return letterObject;
				}
			}
		}

		return null;
	}

	/**
	 * Adds the button to the end of the selection, marks it checked and selected-coloured, and
	 * replaces its running actions with a short elastic shrink to 95%.
	 */
	protected void selectButton(LetterObject gameButton) {
		selectionList.add(gameButton);
		gameButton.setChecked(true);
		gameButton.setColor(Constants.BUTTON_COLOR_SELECTED);
		gameButton.clearActions();
		
		// clearActions may stop a vibration before it returns, so the button is put back at the
		// position saved before its first vibration.
		if(gameButton.isAlreadyVibrated()) {
			gameButton.setPosition(gameButton.getOriginalX(),gameButton.getOriginalY());
		} 
		
		Interpolation elasticOut = new Interpolation.ElasticOut(1.5f, 8f, 7, 1);
		gameButton.addAction(Actions.parallel(Actions.scaleTo(0.95f, 0.95f,
				1.2f, elasticOut)));
	}

	protected void unselectButton(LetterObject gameButton) {
		selectionList.remove(gameButton);
		gameButton.setChecked(false);
		gameButton.setColor(Constants.BUTTON_COLOR_RESET);
		gameButton.clearActions();
		gameButton.addAction(Actions.scaleTo(1f, 1f, 0.3f,
				Interpolation.exp5Out));
	}

	/**
	 * Builds the word by joining button texts in selection order, so the same cells traced in
	 * reverse give the reversed word.
	 */
	protected String getWordForPositions() {
		StringBuilder sb = new StringBuilder();
		for (LetterObject lo : selectionList) {
			sb.append(lo.getText());
		}

		return sb.toString();
	}

	/**
	 * Each release helper recolours every selected button, then scales it back to full size over
	 * 0.5s. Only after that animation ends does it reset the colour and the checked flag, so the
	 * result colour stays visible until then.
	 */
	protected void releaseAlreadyFoundSelectedButtons() {
		for (final LetterObject button : selectionList) {
			button.setColor(Constants.BUTTON_COLOR_ALREADY_FOUND);
			button.clearActions();
			button.addAction(Actions.sequence(
					Actions.scaleTo(1f, 1f, 0.5f, Interpolation.elasticOut),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							button.setColor(Constants.BUTTON_COLOR_RESET);
							button.setChecked(false);
						}
					})));

		}

	}

	protected void releaseCorrectSelectedButtons() {
		for (final LetterObject button : selectionList) {
			button.setColor(Constants.BUTTON_COLOR_CORRECT);
			button.clearActions();
			button.addAction(Actions.sequence(
					Actions.scaleTo(1f, 1f, 0.5f, Interpolation.elasticOut),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							button.setColor(Constants.BUTTON_COLOR_RESET);
							button.setChecked(false);
						}
					})));

		}
	}

	protected void releaseWrongSelectedButtons() {
		for (final LetterObject button : selectionList) {
			button.setColor(Constants.BUTTON_COLOR_INCORRECT);
			button.clearActions();
			// The original position is saved only once, so a second wrong attempt doesn't store a
			// position already moved by an earlier vibration.
			if(!button.isAlreadyVibrated()) {
				button.setOriginalX(button.getX());
				button.setOriginalY(button.getY());
				button.setAlreadyVibrated(true);
			}
			button.addAction(Actions.sequence(
					Actions.parallel(new VibrateAction(0.5f), Actions.scaleTo(1f, 1f, 0.5f, Interpolation.elasticOut)),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							button.setColor(Constants.BUTTON_COLOR_RESET);
							button.setChecked(false);
						}
					})));

		}
	}
	
	public void setButtonUnsensitivity(Float buttonUnsensitivity) {
		this.buttonUnsensitivity = buttonUnsensitivity;
	}

	/**
	 * Resets every grid button to normal colour, no actions and unchecked, restoring the saved
	 * position of any that have vibrated.
	 */
	public void clearButtons() {

		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[0].length; j++) {
				clearButton(matrix[i][j]);
			}
		}
	}

	private void clearButton(LetterObject letterObject) {
		letterObject.setColor(Constants.BUTTON_COLOR_RESET);
		letterObject.clearActions();
		letterObject.setChecked(false);
		if(letterObject.isAlreadyVibrated()) {
			letterObject.setPosition(letterObject.getOriginalX(),letterObject.getOriginalY());
		}
	}

	/**
	 * With no active selection this falls back to clearing the whole grid.
	 */
	public void clearNotSelectedButtons() {
		if (selectionList != null && selectionList.size() != 0) {
			for (int i = 0; i < matrix.length; i++) {
				for (int j = 0; j < matrix[0].length; j++) {
					LetterObject letterObject = matrix[i][j];

					// If current button is not in selection list clear,
					// if it is in selection list leave it as it is now
					if (!selectionList.contains(letterObject)) {
						clearButton(letterObject);
					}
				}
			}
		} else {
			clearButtons();
		}
	}

	/**
	 * Stops the selected buttons' animations, sets them to full scale and the correct colour, then
	 * empties the list, which still stays non-null.
	 */
	public void resetSelectionList() {
		if (selectionList != null) {
			for (LetterObject button : selectionList) {
				button.setColor(Constants.BUTTON_COLOR_CORRECT);
				button.clearActions();
				button.setScale(1f);
			}
			selectionList.removeAll(selectionList);
		}
	}

}
