/*
 * Builds a small 3x3 board and checks how GameBoardState judges guesses, scores found words and
 * keeps counts by word length.
 */
package com.welnorio.wordpuzzle.model;

import com.welnorio.wordpuzzle.model.GameBoardState.WordState;
import com.welnorio.wordpuzzle.structure.CharacterWithCoordinates;
import com.welnorio.wordpuzzle.structure.Game;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GameBoardStateTest {

	/** c a t / o d s / g e r: cat, cats, dog, sad, cadre and dogs (no s next to the g) is dropped. */
	public static GameBoard board() {
		String letters = "catodsger";
		CharacterWithCoordinates[] table = new CharacterWithCoordinates[9];
		for (int i = 0; i < 9; i++)
			table[i] = new CharacterWithCoordinates(letters.charAt(i), i / 3, i % 3);
		Game game = new Game(table, new HashSet<>(Arrays.asList("cat", "cats", "dog", "sad", "cadre", "dogs")));
		return new GameBoard(BoardType.REGULAR_3x3, game.getCharacterTable(), game.getSetOfValidWords());
	}

	/**
	 * Arguments come in pairs of word length and count; the TreeMap keeps lengths in order for
	 * equality.
	 */
	private static Map<Integer, Integer> counts(int... lengthAndCount) {
		Map<Integer, Integer> map = new TreeMap<>();
		for (int i = 0; i < lengthAndCount.length; i += 2)
			map.put(lengthAndCount[i], lengthAndCount[i + 1]);
		return map;
	}

	@Test
	public void judgesWordsAndKeepsScoreAndCountsByLength() {
		GameBoardState state = new GameBoardState(board(), false);
		assertEquals('s', state.getLetterForPosition(1, 2));
		// Five words remain once dogs is dropped: three of length 3, one of length 4 and one of
		// length 5.
		assertEquals(5, state.getNumberOfPossibleWords());
		assertEquals(counts(3, 3, 4, 1, 5, 1), state.getNumberOfWordsByLength());

		// Guesses are accepted in upper case, while found words are reported in lower case.
		assertEquals(WordState.CORRECT, state.evaluateWord("CAT"));
		// A word already found is neither scored nor counted again.
		assertEquals(WordState.ALREADY_FOUND, state.evaluateWord("CAT"));
		assertEquals(WordState.WRONG, state.evaluateWord("TAC"));
		// DOGS is judged wrong because the board's word set does not hold it.
		assertEquals(WordState.WRONG, state.evaluateWord("DOGS"));
		assertEquals(WordState.CORRECT, state.evaluateWord("CATS"));
		assertEquals(WordState.CORRECT, state.evaluateWord("CADRE"));
		// 3 letters 30, 4 letters 44, 5 letters 61
		assertEquals(30 + 44 + 61, state.getScore());
		// After finding words, the counts by length show only what remains: 3 becomes 2, and 4 and
		// 5 drop to 0.
		assertEquals(counts(3, 2, 4, 0, 5, 0), state.getNumberOfWordsByLength());
		assertEquals(counts(3, 3, 4, 1, 5, 1), state.getOriginalNumberOfWordsByLength());
		assertEquals("cat, cats, cadre", state.getAlreadyFoundWords());
		assertEquals(3, state.getNumberOfFoundWords());
		assertEquals(2, state.getNumberOfRemainingWords());
		assertTrue(state.isFound("cats"));
		assertEquals(new HashSet<>(Arrays.asList("dog", "sad")),
				new HashSet<>(Arrays.asList(state.getRemainingWordsString().split(", "))));
		// The random word is drawn only from the words not yet found.
		assertTrue(Arrays.asList("dog", "sad").contains(state.getRemainedRandomWord().getWord()));

		state.addExtraScore();
		// On this state addExtraScore raised the score from 135 to 140.
		assertEquals(140, state.getScore());
	}
}
