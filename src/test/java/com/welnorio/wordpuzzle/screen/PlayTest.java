/*
 * Plays the single-player screen on the fixed board from GameBoardStateTest.board() through the
 * headless game. play() puts the screen up and waits out its delayed start. letters() finds the
 * buttons for a word, and spell() drags over them and gives the screen 0.6 s to judge. The tests
 * read the screen's labels and state fields directly, and they set remainingTime or a private
 * field to skip waiting. Checks that depend on the real clock pair Thread.sleep with frames.
 */
package com.welnorio.wordpuzzle.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.welnorio.wordpuzzle.HeadlessGame;
import com.welnorio.wordpuzzle.model.GameBoardStateTest;
import com.welnorio.wordpuzzle.objects.LetterObject;
import com.welnorio.wordpuzzle.screen.panels.HintsHelper;
import com.welnorio.wordpuzzle.screen.panels.WordsByLengthPanel;
import com.welnorio.wordpuzzle.structure.CharacterWithCoordinates;
import com.welnorio.wordpuzzle.structure.Word;
import com.welnorio.wordpuzzle.util.Constants;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.welnorio.wordpuzzle.HeadlessGame.find;
import static com.welnorio.wordpuzzle.HeadlessGame.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Playing the 3x3 board c a t / o d s / g e r, words cat, cats, dog, sad and cadre, 3 minutes. */
public class PlayTest {

	/** Starts the program, shows the board from the menu and waits out the 1 s delayed start. */
	static SinglePlayerGameScreen play(HeadlessGame game) {
		game.until(MenuScreen.class);
		// Puts the screen up directly with the fixed board instead of going through the menu's
		// swipe.
		game.main.setScreen(new SinglePlayerGameScreen(game.main, GameBoardStateTest.board()));
		SinglePlayerGameScreen play = game.until(SinglePlayerGameScreen.class);
		game.seconds(1.05f);
		return play;
	}

	/** The board's letter buttons spelling the word; each letter is once on the board. */
	static Actor[] letters(HeadlessGame game, String word) {
		// For each letter of the word, takes the first button whose text matches it ignoring case.
		// A letter twice in the word would get the same button both times, and a letter not on the
		// board leaves null.
		Actor[] letters = new Actor[word.length()];
		for (int i = 0; i < word.length(); i++)
			for (LetterObject letter : game.find(LetterObject.class))
				if (letters[i] == null && letter.getText().toString().equalsIgnoreCase(word.substring(i, i + 1)))
					letters[i] = letter;
		return letters;
	}

	static void spell(HeadlessGame game, String word) {
		// 0.6 s lets the screen judge the word and update its panels.
		game.drag(letters(game, word));
		game.seconds(0.6f);
	}

	static String currentWord(SinglePlayerGameScreen play) {
		return play.currentWordPanel.getCurrentWordLabel().getText().toString();
	}

	static Color currentWordColor(SinglePlayerGameScreen play) {
		// Tests compare this colour with assertSame, so it must be the very Constants object.
		return play.currentWordPanel.getCurrentWordLabel().getStyle().fontColor;
	}

	@Test
	public void draggedWordsAreJudgedAndAllWordsFoundGiveABonus() {
		HeadlessGame game = new HeadlessGame();
		SinglePlayerGameScreen play = play(game);
		List<String> byLength = texts(game.find(WordsByLengthPanel.class).get(0));
		// Entries 1 to 6 are the lengths 3, 4 and 5, then the number of words left of each: cat,
		// dog and sad; cats; cadre.
		assertEquals(Arrays.asList("3", "4", "5", "3", "1", "1"), byLength.subList(1, 7));

		spell(game, "cat");
		assertEquals("cat", currentWord(play));
		assertSame(Constants.COLOR_CORRECT, currentWordColor(play));
		assertEquals("30", play.headerPanel.getScoreLabel().getText().toString());
		assertEquals("1", play.headerPanel.getNumOfFoundWordsLabel().getText().toString());
		assertEquals("cat", play.foundWordsPanel.getFoundWordslabel().getText().toString().trim());
		byLength = texts(game.find(WordsByLengthPanel.class).get(0));
		// After cat, the three-letter count drops from 3 to 2.
		assertEquals(Arrays.asList("2", "1", "1"), byLength.subList(4, 7));

		spell(game, "cat");
		assertSame(Constants.COLOR_ALREADY_FOUND, currentWordColor(play));
		// c (0,0), o (1,0) and d (1,1) are neighbours, but cod is no word: it shows as incorrect
		// and the score stays 30.
		spell(game, "cod");
		assertEquals("cod", currentWord(play));
		assertSame(Constants.COLOR_INCORRECT, currentWordColor(play));
		assertEquals("30", play.headerPanel.getScoreLabel().getText().toString());

		for (String word : new String[] { "cats", "dog", "sad", "cadre" })
			spell(game, word);
		assertEquals("cat, cats, dog, sad, cadre", play.foundWordsPanel.getFoundWordslabel().getText().toString().trim());
		byLength = texts(game.find(WordsByLengthPanel.class).get(0));
		// A length with nothing left shows a blank count.
		assertEquals(Arrays.asList("", "", ""), byLength.subList(4, 7));
		assertTrue(play.isFoundAllWords());
		// With all words found, the board takes no more touches.
		assertEquals(Touchable.disabled, play.getGameTablePanel().getTouchable());

		// the time left runs down 50 times as fast and each frame of it adds 5 points
		int score = play.primaryPlayerGameBoardState.getScore();
		// 20 ms of real time must take at least 1000 ms off the remaining time.
		long remaining = play.remainingTime;
		sleep(20);
		game.frame();
		assertTrue(remaining - play.remainingTime >= 1000);
		assertEquals(score + 5, play.primaryPlayerGameBoardState.getScore());
		assertEquals(String.valueOf(score + 5), play.headerPanel.getScoreLabel().getText().toString());
		// At 50 times, 2000 ms left run out after about 40 ms of real time.
		play.remainingTime = 2000;
		while (!play.isGameFinished()) {
			sleep(5);
			game.frame();
		}
		assertEquals(play.prop.getString("DIALOG_MESSAGE_TAP_TO_CONTINUE"), currentWord(play));
		// The finished game waits for a tap however many frames pass.
		game.frames(60);
		assertSame(play, game.screen());
		game.tap(play.headerPanel);
		// The five words alone give 195 (30 + 44 + 30 + 30 + 61), so a higher score shows that the
		// time bonus counted.
		assertTrue(game.until(EvalScreen.class).getGameBoardState().getScore() > 30 + 44 + 30 + 30 + 61);
	}

	@Test
	public void aSelectionTakesOnlyNeighboursAndDraggingBackDropsTheLastLetter() {
		HeadlessGame game = new HeadlessGame();
		SinglePlayerGameScreen play = play(game);
		// Buttons 0 to 4 are c, a, t, r and s.
		Actor[] l = letters(game, "catrs");
		Vector2 c = game.screenCentre(l[0]);
		game.input().touchDown((int) c.x, (int) c.y, 0, 0);
		String[] words = { "c", "ca", "cat", "ca", "c", "ca", "cat", "cats" };
		int[] path = { 3, 1, 2, 1, 0, 1, 2, 4 }; // r is no neighbour of c; a then c drag back
		// Each step drags over one button and checks the word: r is skipped, moving back over a
		// drops t, moving back over c drops a, then the word grows again to cats.
		for (int i = 0; i < path.length; i++) {
			Vector2 v = game.screenCentre(l[path[i]]);
			game.input().touchDragged((int) v.x, (int) v.y, 0);
			assertEquals(words[i], currentWord(play));
		}
		// The skipped r never got checked.
		assertFalse(((LetterObject) l[3]).isChecked());
		// Lifting the finger submits the selection.
		game.input().touchUp((int) c.x, (int) c.y, 0, 0);
		assertTrue(play.primaryPlayerGameBoardState.isFound("cats"));
		assertSame(Constants.COLOR_CORRECT, currentWordColor(play));
	}

	@Test
	public void aHintAfterTwentySecondsLightsTheFirstTwoLettersOfAWordStillToFind() throws Exception {
		HeadlessGame game = new HeadlessGame();
		SinglePlayerGameScreen play = play(game);
		spell(game, "cat");
		game.frames(10);
		assertEquals(Touchable.disabled, game.image("Hint").getTouchable());
		// The hint's 20 s wait is skipped by moving the private lastHintClick back 21 s; renaming
		// or retyping that field breaks this test.
		Field lastHintClick = HintsHelper.class.getDeclaredField("lastHintClick");
		lastHintClick.setAccessible(true);
		lastHintClick.setLong(play.hintsHelper, (Long) lastHintClick.get(play.hintsHelper) - 21000);
		// A second of frames lets the button see that the wait is over.
		game.seconds(1);
		assertEquals(Touchable.enabled, game.image("Hint").getTouchable());

		game.tap(game.image("Hint"));
		game.seconds(2);
		assertEquals(Touchable.disabled, game.image("Hint").getTouchable());
		List<String> hinted = new ArrayList<>();
		// Collects the words still to find whose first two cells carry the two hint colours; at
		// least one word must qualify.
		for (Word word : play.primaryPlayerGameBoardState.getRemainedWords()) {
			CharacterWithCoordinates first = word.getWordByCharacters().get(0);
			CharacterWithCoordinates second = word.getWordByCharacters().get(1);
			if (color(game, first).equals(Constants.BUTTON_COLOR_SELECTED1) && color(game, second).equals(Constants.BUTTON_COLOR_SELECTED2))
				hinted.add(word.getWord());
		}
		assertFalse(hinted.isEmpty());
		// No other button is lit: exactly two are not white.
		int lit = 0;
		for (LetterObject letter : game.find(LetterObject.class))
			lit += letter.getColor().equals(Color.WHITE) ? 0 : 1;
		assertEquals(2, lit);
	}

	private static Color color(HeadlessGame game, CharacterWithCoordinates cell) {
		for (LetterObject letter : game.find(LetterObject.class))
			if (letter.getRow() == cell.getRow() && letter.getCol() == cell.getColumn())
				return letter.getColor();
		// A cell without a button fails the test, naming that cell.
		throw new AssertionError(cell);
	}

	@Test
	public void theClockStartsAfterOneSecondCountsDownAndTheBubbleTurnsYellowThenRed() {
		HeadlessGame game = new HeadlessGame();
		game.until(MenuScreen.class);
		game.main.setScreen(new SinglePlayerGameScreen(game.main, GameBoardStateTest.board()));
		SinglePlayerGameScreen play = game.until(SinglePlayerGameScreen.class);
		// 300 ms of real sleep plus 0.9 s of frames stay under the 1 s delay, so the clock has not
		// started and still shows the full 180000 ms.
		sleep(300);
		game.seconds(0.9f);
		assertEquals(180000, play.remainingTime);
		assertEquals("3:00", play.headerPanel.getTimerLabel().getText().toString());

		// Another 0.2 s starts the clock, and the 1.1 s sleep then takes at least a second of real
		// time off it.
		game.seconds(0.2f);
		sleep(1100);
		game.frame();
		assertTrue(play.remainingTime <= 179000 && play.remainingTime > 170000);
		assertEquals("2:5", play.headerPanel.getTimerLabel().getText().toString().substring(0, 3));
		Actor bubble = find(play.timeBubbleStage.getRoot(), Image.class, new ArrayList<Image>()).get(0);
		assertEquals(Color.GREEN, bubble.getColor());
		// 89000 is just under half of 180000 and 44500 just under a quarter; at these values the
		// bubble turns yellow, then red.
		play.remainingTime = 89000;
		game.frame();
		assertEquals(Color.YELLOW, bubble.getColor());
		play.remainingTime = 44500;
		game.frame();
		assertEquals(Color.RED, bubble.getColor());
		// Seconds are cut, not rounded: 44500 ms shows as 0:44.
		assertEquals("0:44", play.headerPanel.getTimerLabel().getText().toString());
	}

	@Test
	public void everyBoardSizeLiesInsideItsRowBelowTheCurrentWordPanel() {
		// Board types 0 to 2 give 3x3, 4x4 and 5x5 grids.
		for (int size = 0; size < 3; size++) {
			HeadlessGame game = new HeadlessGame();
			// The type is written to disk and the game restarted, so the menu starts with it.
			HeadlessGame.preferencesOnDisk().putInteger("boardType", size).flush();
			game.restart();
			game.until(MenuScreen.class);
			// Dragging over all of the menu's letters starts a game.
			game.drag(game.find(LetterObject.class).toArray(new Actor[0]));
			SinglePlayerGameScreen play = game.until(SinglePlayerGameScreen.class);
			game.seconds(1.05f);
			// This is the current word panel's bottom edge in stage coordinates.
			float top = play.currentWordPanel.localToStageCoordinates(new Vector2()).y;
			Rectangle grid = null;
			for (LetterObject letter : game.find(LetterObject.class)) {
				Vector2 low = letter.localToStageCoordinates(new Vector2());
				Vector2 high = letter.localToStageCoordinates(new Vector2(letter.getWidth(), letter.getHeight()));
				Rectangle cell = new Rectangle(low.x, low.y, high.x - low.x, high.y - low.y);
				// The letters' cells are merged into one rectangle that bounds the grid.
				grid = grid == null ? cell : grid.merge(cell);
			}
			assertEquals((size + 3) * (size + 3), game.find(LetterObject.class).size());
			assertEquals(540, top, 0.5f);
			// The grid must fit the 540-wide stage and lie under the panel.
			assertTrue(grid + " in 540 x 540", grid.x >= 0 && grid.y >= 0 && grid.x + grid.width <= 540 && grid.y + grid.height <= top);
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// An interrupt becomes an unchecked exception, so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}
}
