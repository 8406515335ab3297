/*
 * Checks that Game keeps only words that can be traced over neighbouring cells, using each cell at
 * most once, and that a game survives a Jackson round trip. board() builds a 3x3 table with row i
 * / 3 and column i % 3. paths() writes each kept word as its cells in a sorted map, so comparisons
 * do not depend on set order.
 */
package com.welnorio.wordpuzzle.structure;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;

public class GameTest {

	/** a b x / c a t / y z q, in table order, so the first "a" is the top left one. */
	static Game board(String... words) {
		String letters = "abxcatyzq";
		CharacterWithCoordinates[] table = new CharacterWithCoordinates[9];
		for (int i = 0; i < 9; i++)
			table[i] = new CharacterWithCoordinates(letters.charAt(i), i / 3, i % 3);
		// A TreeSet drops duplicate words.
		return new Game(table, new TreeSet<>(Arrays.asList(words)));
	}

	/** Each word as its cells, e.g. bat=01,11,12. */
	static Map<String, String> paths(Game game) {
		Map<String, String> paths = new TreeMap<>();
		for (Word word : game.getSetOfValidWords()) {
			StringBuilder cells = new StringBuilder();
			for (CharacterWithCoordinates c : word.getWordByCharacters())
				cells.append(cells.length() == 0 ? "" : ",").append(c.getRow()).append(c.getColumn());
			paths.put(word.getWord(), cells.toString());
		}
		return paths;
	}

	@Test
	public void keepsTheWordsThatCanBeTracedOverNeighboursUsingEachCellOnce() {
		// bat: the first "a" (0,0) is next to b but not to t, so the search backs up to (1,1).
		// cza goes diagonally; aba uses both a cells; tat needs one t twice; cbq and xc jump a cell;
		// the board has no d.
		Game game = board("bat", "cza", "aba", "tat", "cbq", "xc", "qt", "cad");
		Map<String, String> expected = new TreeMap<>();
		expected.put("aba", "00,01,11");
		expected.put("bat", "01,11,12");
		expected.put("cza", "10,21,11");
		expected.put("qt", "22,12");
		assertEquals(expected, paths(game));
		// The letter map holds each letter on the board, whatever the words are, with both cells
		// for a.
		assertEquals(new TreeSet<>(Arrays.asList('a', 'b', 'c', 'q', 't', 'x', 'y', 'z')), game.getCharacterMap().keySet());
		assertEquals(2, game.getCharacterMap().get('a').size());
	}

	@Test
	public void aGameWrittenWithJacksonReadsBackWithItsWordsAndLetterMap() throws Exception {
		Game game = board("bat", "cza", "aba");
		ObjectMapper mapper = new ObjectMapper();
		Game read = mapper.readValue(mapper.writeValueAsString(game), Game.class);

		assertEquals(paths(game), paths(read));
		assertEquals(9, read.getCharacterTable().length);
		assertEquals('q', read.getCharacterTable()[8].getCharacter());
		assertEquals(game.getCharacterMap().keySet(), read.getCharacterMap().keySet());
		List<CharacterWithCoordinates> as = read.getCharacterMap().get('a');
		// After reading, the a cells keep table order: (0,0), then (1,1).
		assertEquals(Arrays.asList(0, 1), Arrays.asList(as.get(0).getRow(), as.get(1).getRow()));
		assertEquals(Arrays.asList(0, 1), Arrays.asList(as.get(0).getColumn(), as.get(1).getColumn()));
	}
}
