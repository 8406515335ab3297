/*
 * Builds and animates the letter grid: a Table of LetterObject buttons sized from the board type
 * in the game preferences and filled from the board state. The matrix, this table and the screen
 * are handed to the event handler, which acts on the same buttons. The panel also replays a word
 * letter by letter, passes two letters of a remaining word to the handler as a hint, and runs
 * end-of-game animations that clear the handler's selection and disable touch.
 */
package com.welnorio.wordpuzzle.screen.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.welnorio.wordpuzzle.SkinsHelper;
import com.welnorio.wordpuzzle.graphics.WordPuzzleSkin;
import com.welnorio.wordpuzzle.model.BoardType;
import com.welnorio.wordpuzzle.model.GameBoardState;
import com.welnorio.wordpuzzle.objects.LetterObject;
import com.welnorio.wordpuzzle.objects.handlers.AbstractGameButtonEventHandler;
import com.welnorio.wordpuzzle.objects.handlers.GameTableGameButtonEventHandler;
import com.welnorio.wordpuzzle.screen.AbstractGamePlayScreen;
import com.welnorio.wordpuzzle.structure.CharacterWithCoordinates;
import com.welnorio.wordpuzzle.structure.Word;
import com.welnorio.wordpuzzle.util.Constants;
import com.welnorio.wordpuzzle.util.GamePreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class GameTablePanel extends Table {

	private GameBoardState gameBoard;
	private WordPuzzleSkin wordPuzzleSkin;
	private AbstractGameButtonEventHandler eventHandler;
	private LetterObject[][] gameTableMatrix;
	private int cols;
	private float originalWidth;
	protected ResourceBundle prop = null;
	private AbstractGamePlayScreen gameScreen;
	 
	public GameTablePanel(GameBoardState gameBoard, AbstractGamePlayScreen gameScreen) {
		
		super();
		
		this.wordPuzzleSkin = SkinsHelper.INSTANCE.wordPuzzleSkin;
		setSkin(wordPuzzleSkin);
		
		this.gameBoard = gameBoard;
		this.gameScreen = gameScreen;
		// Created before init runs, because init gives it the matrix, this table and the screen.
		this.eventHandler = new GameTableGameButtonEventHandler(wordPuzzleSkin, gameBoard);
		
        try (InputStream in = Gdx.files.internal(Constants.APPLICATION_PROPERTIES).read()) {
                this.prop = new PropertyResourceBundle(new InputStreamReader(in, "UTF-8"));

        } catch (IOException e) {
                Gdx.app.error("PuzzleStudio",Constants.LOG_PROPERTIES_ERROR + e.getMessage());
        }
        
		init();
	}

	public void init() {
		
		//---------------------------------
		//build game table
		int rows;
		BoardType boardType = GamePreferences.INSTANCE.getBoardType();
		cols=boardType.getCols();
		rows=boardType.getRows();
		gameTableMatrix = new LetterObject[rows][cols];
		// Transform must be on for setScale below to affect how the children are drawn.
		setTransform(true);
		
		LetterObject letter = null;
		for(int i=0; i < rows; i++)
		{		
			// Starts a new table row before each board row, so cell (i, j) lands at row i, column
			// j.
			row();
			for(int j=0; j < cols; j++)
			{
				letter = new LetterObject(String.valueOf(gameBoard.getLetterForPosition(i, j)).toUpperCase(),wordPuzzleSkin, "gameButton", eventHandler ,i,j
						,"TimesNewRomanN",100f);
				
				// A centred origin lets the select and unselect scale actions grow and shrink each
				// button around its middle.
				letter.setOrigin(letter.getWidth()/2 , letter.getHeight()/2);
				
				add(letter).space(0);
				gameTableMatrix[i][j] = letter;
			}	
		}
		
		//just the _magic_ numbers for now
		setOrigin(270f, 270f);
		// Fits the grid into 529.2 units using the last letter's width for every column; with 4
		// columns of width 150 the scale is 529.2 / 600 = 0.882.
		setScale(529.2f / (cols * letter.getWidth()));
		
		// Unscaled grid width, kept apart from the scale applied above.
		originalWidth = cols * letter.getWidth();
		
		eventHandler.setMatrix(gameTableMatrix);
		eventHandler.setTable(this);
		((GameTableGameButtonEventHandler)eventHandler).setScreen(gameScreen);
	}
	
	
	public void simulateWordSelection(final Word word) {
		
		final List<CharacterWithCoordinates> characterList = word.getWordByCharacters();
		final float delayPerButton = 0.3f;
		
		// Drops any pending select or unselect steps from an earlier replay on this table before
		// starting a new one.
		clearActions();
		
		//unselect all buttons
		for (int i = 0; i < gameTableMatrix.length; i++) {
			for (int j = 0; j < gameTableMatrix[i].length; j++) {
					unselectButton(gameTableMatrix[i][j]);
			}
		}
		
		//select chosen ones
		for (int i = 0; i < characterList.size(); i++) {
			
			final int position = i;
			// Button i is selected after i × 0.3 s; for a 4-letter word that is 0, 0.3, 0.6 and
			// 0.9 s.
			addAction(Actions.sequence(Actions.delay(i * delayPerButton), Actions.run(new Runnable() {
				@Override
				public void run() {
					selectButton(gameTableMatrix[characterList.get(position).getRow()][characterList.get(position).getColumn()]);
				}
			})));
			
		}
		
		// Fires one second after the last step's slot, 4 × 0.3 + 1 = 2.2 s for a 4-letter word,
		// and unselects only that word's buttons.
		addAction(Actions.sequence(Actions.delay(characterList.size() * delayPerButton + 1), Actions.run(new Runnable() {

			@Override
			public void run() {
				for (CharacterWithCoordinates character : characterList) {
					unselectButton(gameTableMatrix[character.getRow()][character.getColumn()]);
				}
			}
		})));
		
	}
	
	private void selectButton(LetterObject button) {
		
		button.setColor(Constants.BUTTON_COLOR_SELECTED);
	    button.setChecked(true);
	    
	    Interpolation elasticOut = new Interpolation.ElasticOut(1.5f, 8f, 7, 1);
	    // Shrinks to 0.95 over 1.2 s with an elastic overshoot; unselectButton undoes it with a
	    // 0.3 s scale back to 1.
	    button.addAction(Actions.parallel(Actions.scaleTo(0.95f, 0.95f, 1.2f,elasticOut)));
		
	}
	
	private void unselectButton(LetterObject button) {
		
		button.setColor(Constants.BUTTON_COLOR_RESET);
		button.setChecked(false);
		button.addAction(Actions.scaleTo(1f, 1f, 0.3f, Interpolation.exp5Out));
	}

	public void showHint() {
		Word remainedRandomWord = gameBoard.getRemainedRandomWord();
		List<CharacterWithCoordinates> wordByCharacters = remainedRandomWord.getWordByCharacters();
		// Only the first two characters are passed on, so the chosen word must have at least two.
		CharacterWithCoordinates letter1 = wordByCharacters.get(0);
		CharacterWithCoordinates letter2 = wordByCharacters.get(1);
		
		((GameTableGameButtonEventHandler)eventHandler).showHintButtons(letter1, letter2);
	}

	public void animateWinner() {
		eventHandler.resetSelectionList();
		eventHandler.clearButtons();
		setTouchable(Touchable.disabled);
		Color colorCorrect = Constants.BUTTON_COLOR_CORRECT;
		Color colorAlreadyFound = Constants.BUTTON_COLOR_ALREADY_FOUND;
		Color colorIncorrect = Constants.BUTTON_COLOR_INCORRECT;
		
		for (int i = 0; i < gameTableMatrix.length; i++) {
			for (int j = 0; j < gameTableMatrix[i].length; j++) {
				final LetterObject letterObject = gameTableMatrix[i][j];
				final int rowIndex = i;
				final int colIndex = j;
				// The delay grows by 0.1 s per row and column, so the effect sweeps diagonally and
				// cell (2, 3) starts at 0.5 s. The letter is swapped at once while the button
				// spins twice and goes grey then white over 1 s; then a six-step colour cycle
				// repeats forever, each pass waiting the same delay first.
				letterObject.addAction(Actions.sequence(Actions.delay(i * 0.1f + j * 0.1f), Actions.parallel(Actions.color(Color.LIGHT_GRAY, 0.3f), Actions.rotateBy(720, 0.8f), Actions.sequence(Actions.delay(0.3f), Actions.color(Color.WHITE, 0.7f)),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								letterObject.setText(String.valueOf(getWinChar(rowIndex, colIndex)));
							}
						})),
						Actions.forever(Actions.sequence(Actions.delay(i * 0.1f + j * 0.1f),
								Actions.color(colorCorrect, 1f), Actions.color(Color.WHITE, 1f),
								Actions.color(colorAlreadyFound, 1f), Actions.color(Color.WHITE, 1f),
								Actions.color(colorIncorrect, 1f), Actions.color(Color.WHITE, 1f)
						))
						));
			}
		}
	}
	
	public void animateWaitingForOthers(){
		eventHandler.resetSelectionList();
		eventHandler.clearButtons();
		setTouchable(Touchable.disabled);
		
		for (int i = 0; i < gameTableMatrix.length; i++) {
			for (int j = 0; j < gameTableMatrix[i].length; j++) {
				final LetterObject letterObject = gameTableMatrix[i][j];
				// All buttons pulse in step: after 0.5 s, each 2.3 s cycle is a 0.3 s pause, 1 s
				// to grey and 1 s back to white.
				letterObject.addAction(Actions.sequence(Actions.delay(0.5f), 
						Actions.forever(Actions.sequence(Actions.delay(0.3f), Actions.color(Color.LIGHT_GRAY, 1f), Actions.color(Color.WHITE, 1f)))));
			}
		}
	}

	private char getWinChar(int i,int currentCol) {
		// Picks a bundle string by column count, with any count other than 3 or 4 using
		// WINNER_COL5, and reads it row by row: with 4 columns, cell (1, 2) reads character 4 × 1
		// + 2 = 6, so the string needs at least rows × cols characters.
		return cols == 3
				? prop.getString("WINNER_COL3").charAt(cols*i+currentCol) : cols == 4
				? prop.getString("WINNER_COL4").charAt(cols*i+currentCol) : prop.getString("WINNER_COL5").charAt(cols*i+currentCol);
	}

	public Color getRandomColor() {
		// Each channel comes from Math.random, so it lies in [0, 1); alpha is fully opaque.
		return new Color((float) Math.random(), (float) Math.random(), (float) Math.random(), 1);
	}

	public float getOriginalWidth() {
		return originalWidth;
	}
	
	public AbstractGameButtonEventHandler getEventHandler() {
		return eventHandler;
	}

}
