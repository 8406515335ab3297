/*
 * Plays the game-board version of selection release: the traced word is checked against a
 * GameBoardState and each outcome is animated and reported to the play screen. On a correct word,
 * stage-level clones of the letters fly off screen while the originals stay in the grid. Every
 * select or unselect also sends the current word to the screen. setScreen must therefore be called
 * before the first touch.
 */
package com.welnorio.wordpuzzle.objects.handlers;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.welnorio.wordpuzzle.model.GameBoardState;
import com.welnorio.wordpuzzle.objects.LetterObject;
import com.welnorio.wordpuzzle.screen.AbstractGamePlayScreen;
import com.welnorio.wordpuzzle.structure.CharacterWithCoordinates;
import com.welnorio.wordpuzzle.util.Constants;

public class GameTableGameButtonEventHandler extends AbstractGameButtonEventHandler {

	private AbstractGamePlayScreen screen;
	private final GameBoardState gameBoard;
	
	public GameTableGameButtonEventHandler(Skin skin, GameBoardState gameBoard) {
		super(skin);
		this.gameBoard = gameBoard;
	}

	@Override
	protected void releaseSelectedButtons() {
		String wordForPositions = getWordForPositions();
		// Only CORRECT, WRONG and ALREADY_FOUND trigger animations and screen callbacks.
		GameBoardState.WordState evaluateWord = gameBoard.evaluateWord(wordForPositions);
		switch (evaluateWord) {
			case CORRECT:
				releaseCorrectSelectedButtons();
				flyOutButtons();
				screen.handleCorrectWordSelected(wordForPositions);
				break;
			case WRONG:
				releaseWrongSelectedButtons();
				screen.handleWrongWordSelected(wordForPositions);
				break;
			case ALREADY_FOUND:
				releaseAlreadyFoundSelectedButtons();				 
				screen.handleAlreadyFoundWordSelected(wordForPositions);
				break;
			default:
				break;
		}

		// Runs after the outcome animations have been queued, so the selected buttons keep them
		// while every other button is reset.
		clearNotSelectedButtons();
	}
	
	/**
	 * The clone is moved from the game-table panel's local coordinates to stage coordinates and
	 * added to the stage, so it can fly over the whole screen. Each clone is removed from the
	 * stage root once the parallel group has finished: scale 0.5–1.5s, spin 1.5–2.5s, move 2–3s
	 * and fade 2.5s.
	 */
	protected void flyOutButtons() {
		for (LetterObject button : selectionList) {
			final LetterObject clone = button.clone();			
			clone.setTransform(true);
			float buttonX = clone.getX();
			float buttonY = clone.getY();
			Vector2 localCoordinates = new Vector2(buttonX,buttonY);
			Vector2 stageCoordinates = screen.getGameTablePanel().localToStageCoordinates(localCoordinates);
			buttonX = stageCoordinates.x;
			buttonY = stageCoordinates.y;
			clone.setPosition(buttonX,buttonY);
			screen.getStage().addActor(clone);
			float[] flyOutXY = getFlyOutXY();
			clone.addAction(Actions.sequence(
					Actions.parallel(
							Actions.scaleTo(0.1f, 0.1f, (float)(0.5 + Math.random())),
							Actions.rotateBy(360f, (float)(1.5 + Math.random())),
							Actions.moveTo(flyOutXY[0], flyOutXY[1], (float)(2 + Math.random()),
									Interpolation.swingOut),
							Actions.fadeOut(2.5f)
							),
					Actions.run(new Runnable() {
						
						@Override
						public void run() {
							screen.getStage().getRoot().removeActor(clone);
						}
					})
					));
		}
	}
	
	/**
	 * Math.floor(Math.random() * 3) is 0–2, so side is 1–3. Side 1 aims left of the screen at
	 * x=-200, side 3 aims right at x=740, both with y in 300–1260. Side 2 aims at y=1160 with x in
	 * 0–540.
	 */
	private float[] getFlyOutXY() {		
		int side = (int)Math.floor(Math.random() * 3)+1;
		float[] xy;
		switch (side) {
		case 1:	xy = new float[]{-200,300+randomizeCoordinate(480)};break;
		case 2:	xy = new float[]{randomizeCoordinate(270),1160};break;
		case 3:	xy = new float[]{740,300+randomizeCoordinate(480)};break;
		default: xy = new float[]{randomizeCoordinate(270),-200};break;
		}
		
		return xy;
		
	}
	/**
	 * Returns a uniform value in [0, 2*center), for example 0 to under 540 for center 270.
	 */
	private float randomizeCoordinate(float center) {
		return (float)(Math.random() * center * 2);
	}
	public void setScreen(AbstractGamePlayScreen screen) {
		this.screen = screen;
	}
	
	@Override
	protected void selectButton(LetterObject gameButton) {
		super.selectButton(gameButton);
		screen.handleCurrentWordChange(getWordForPositions());
	}
	@Override
	protected void unselectButton(LetterObject button) {
		super.unselectButton(button);
		screen.handleCurrentWordChange(getWordForPositions());
	}
	
	/**
	 * After clearing the grid, the first hint letter fades to its colour over 1s and the second
	 * starts 0.8s later.
	 */
	public void showHintButtons(CharacterWithCoordinates letter1, CharacterWithCoordinates letter2) {
	    clearButtons();
		LetterObject gameButton1 = matrix[letter1.getRow()][letter1.getColumn()];
		LetterObject gameButton2 = matrix[letter2.getRow()][letter2.getColumn()];
		gameButton1.addAction(Actions.color(Constants.BUTTON_COLOR_SELECTED1,1f));
		gameButton2.addAction(Actions.sequence(Actions.delay(0.8f),Actions.color(Constants.BUTTON_COLOR_SELECTED2,1f)));
	}
}
