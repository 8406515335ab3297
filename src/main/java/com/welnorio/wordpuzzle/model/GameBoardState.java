package com.welnorio.wordpuzzle.model;

import com.welnorio.wordpuzzle.objects.LetterObject;
import com.welnorio.wordpuzzle.structure.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Tracks one player's progress on a board: the words found, the score, and per-length counts of
 * words still to find. The constructor copies every valid word into the available list and into
 * the remaining list. evaluateWord then moves a correct guess from remaining to found, adds its
 * score and lowers its length count. Guesses are lower-cased before lookup, so a valid word stored
 * with capitals can never be matched. The getters hand out the live grid, lists and maps, so
 * callers' changes alter this state.
 */
public class GameBoardState {

	private List<String> available;
	private List<String> alreadyFound;
	private List<Word> remainedWordObject;

	private int score;

	private char[][] letters;
	private Map<Integer, Integer> numberOfWordsByLength;
	private Map<Integer, Integer> originalNumberOfWordsByLength;

	private GameBoard gameBoard;

	private boolean isMultiPlayer;

	public GameBoardState(GameBoard gameBoard, boolean isMultiPlayer) {
		letters = gameBoard.getLetters();
		score = 0;
		available = new ArrayList<String>();
		alreadyFound = new ArrayList<String>();
		remainedWordObject = new ArrayList<Word>();
		this.gameBoard = gameBoard;
		this.isMultiPlayer = isMultiPlayer;
		for (final Word word : gameBoard.getSetOfValidWords()) {
			available.add(word.getWord());
			remainedWordObject.add(word);
		}
		// Computed twice so that decrementing numberOfWordsByLength leaves the original counts
		// untouched.
		originalNumberOfWordsByLength = computeNumberOfWordsByLength();
		numberOfWordsByLength = computeNumberOfWordsByLength();
	}

	public char getLetterForPosition(final LetterObject pos) {
		return getLetterForPosition(pos.getRow(), pos.getCol());
	}

	public char getLetterForPosition(final int row, final int col) {
		return letters[row][col];
	}

	/**
	 * Returns WRONG for text not among the valid words, ALREADY_FOUND for a repeat, and otherwise
	 * CORRECT after recording the word.
	 */
	public WordState evaluateWord(final String word) {
		WordState wordState;
		String lowerCaseWord  = word.toLowerCase();
		if (available.contains(lowerCaseWord)) {
			if (alreadyFound.contains(lowerCaseWord)) {
				wordState = WordState.ALREADY_FOUND;
			} else {
				// remove from the remaining words
				for (int i = 0; i < remainedWordObject.size(); i++) {
					if (remainedWordObject.get(i).getWord().equals(lowerCaseWord)) {
						remainedWordObject.remove(i);
						break;
					}
				}
				alreadyFound.add(lowerCaseWord);

				score += getScore(lowerCaseWord);
				wordState = WordState.CORRECT;

				// The key always exists here because a word of this length is in available, so get
				// does not return null.
				numberOfWordsByLength.put(word.length(), numberOfWordsByLength.get(word.length()) - 1);
			}
		} else {
			wordState = WordState.WRONG;
		}
		return wordState;
	}

	/**
	 * Rounds 10 * length * 1.1^(length - 3): 3 letters give 30, 4 give 44, and 5 give 60.5,
	 * rounded to 61; the += in evaluateWord narrows this long back to the int score.
	 */
	private long getScore(final String word) {
		final int length = word.length();
		return Math.round(10 * length * Math.pow(1.1, length - 3));
	}

	public void addExtraScore(){
		score += 5;
	}

	public int getNumberOfPossibleWords() {
		return available.size();
	}

	public int getNumberOfRemainingWords() {
		return available.size() - alreadyFound.size();
	}

	public int getNumberOfFoundWords() {
		return alreadyFound.size();
	}

	public int getScore() {
		return score;
	}

	/**
	 * Joins found words in the order they were found, separated by ", "; empty string when none
	 * are found.
	 */
	public String getAlreadyFoundWords() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < alreadyFound.size(); i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(alreadyFound.get(i));
		}

		return sb.toString();
	}

	/**
	 * Lists unfound words in the order the valid set was iterated at construction.
	 */
	public String getRemainingWordsString(){
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i<remainedWordObject.size(); i++){
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(remainedWordObject.get(i).getWord());
		}
		return sb.toString();
	}
	public List<Word> getRemainedWords(){
		return remainedWordObject;
	}
	public Map<Integer, Integer> getNumberOfWordsByLength() {
		return numberOfWordsByLength;
	}

	private Map<Integer, Integer> computeNumberOfWordsByLength() {
		Map<Integer, Integer> map = new TreeMap<Integer, Integer>();
		for (final String word : available) {
			final int length = word.length();
			if (map.containsKey(length)) {
				map.put(length, map.get(length) + 1);
			} else {
				map.put(length, 1);
			}
		}
		return map;
	}

	/**
	 * Returns a random remaining word, choosing among one word per distinct
	 * two-letter prefix, or null if no words remain.
	 */
	public Word getRemainedRandomWord(){
		if(remainedWordObject.size() != 0) {
			Map<String, Word> uniqueStartingWordsMap = new HashMap<String, Word>();
			for (Word word : remainedWordObject) {
				// The HashMap keeps the last word seen for each two-letter prefix, so each prefix
				// gets an equal chance: for remaining "cat", "car" and "dog", only "car" and "dog"
				// are candidates, at 1/2 each. A word shorter than two letters throws
				// StringIndexOutOfBoundsException.
				uniqueStartingWordsMap.put(word.getWord().substring(0, 2), word);
			}

			List<Word> list = new ArrayList<Word>(uniqueStartingWordsMap.values());
			int size = list.size();
			// Math.random() is below 1, so the index falls in 0 to size - 1.
			return list.get((int) Math.floor(Math.random() * size));
		}
		return null;
	}

	public Map<Integer, Integer> getOriginalNumberOfWordsByLength() {
		return originalNumberOfWordsByLength;
	}

	public GameBoard getGameBoard() {
		return gameBoard;
	}

	/**
	 * Sorts a copy by Word's natural ordering, leaving the board's set untouched.
	 */
	public List<Word> getAllWordsOrderedByLength() {
		final List<Word> list = new ArrayList<Word>(gameBoard.getSetOfValidWords());
		Collections.sort(list);
		return list;
	}

	/**
	 * Matches exactly, without the lower-casing that evaluateWord applies.
	 */
	public boolean isFound(String word){
		return alreadyFound.contains(word);
	}

	public enum WordState {
		CORRECT, WRONG, ALREADY_FOUND
	}

	public boolean isMultiPlayer() {
		return isMultiPlayer;
	}

}
