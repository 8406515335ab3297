/*
 * Checks the Converter program end to end. It writes three game sets as Java-serialized lists into
 * a temporary android/assets folder, then runs Converter in a separate JVM from a sibling work
 * folder. It then reads each board's JSON back with Jackson and compares the words, the
 * character-map keys, and each cell's letter and row with the boards it wrote.
 */
package Board2Json;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welnorio.wordpuzzle.structure.CharacterWithCoordinates;
import com.welnorio.wordpuzzle.structure.Game;
import com.welnorio.wordpuzzle.structure.Word;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConverterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static Game board(int size, String letters, Set<String> words) {
		CharacterWithCoordinates[] table = new CharacterWithCoordinates[size * size];
		for (int i = 0; i < table.length; i++)
			table[i] = new CharacterWithCoordinates(letters.charAt(i), i / size, i % size);
		return new Game(table, words);
	}

	private static Set<String> words(Game game) {
		Set<String> words = new TreeSet<>();
		for (Word w : game.getSetOfValidWords())
			words.add(w.getWord());
		return words;
	}

	@Test
	public void eachSerializedGameComesOutAsJsonThatReadsBack() throws Exception {
		File work = tmp.newFolder("work");
		File assets = tmp.newFolder("android", "assets");
		List<List<Game>> sets = new ArrayList<>();
		String[] names = { "game_set_3x3_0", "game_set_4x4_0", "game_set_5x5_0" };
		for (int s = 0; s < 3; s++) {
			int size = s + 3;
			List<Game> games = new ArrayList<>();
			// For size 5 the 24-letter string plus e fills all 25 cells; smaller boards take the
			// first size*size-1 letters and end in e.
			games.add(board(size, "catsdogpenratbitkeyhoxyz".substring(0, size * size - 1) + "e", Set.of("cat", "ate", "dog")));
			games.add(board(size, "stoparetenderlyquickbrown".substring(0, size * size), Set.of("top", "pot", "are")));
			sets.add(games);
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(assets, names[s] + ".obj")))) {
				out.writeObject(games);
			}
		}

		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), Converter.class.getName())
				.directory(work).redirectErrorStream(true).start();
		// The output is read before waitFor so the child cannot block on a full pipe, and it
		// becomes the failure message if the exit code is not 0.
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(output, 0, process.waitFor());

		ObjectMapper mapper = new ObjectMapper();
		for (int s = 0; s < 3; s++) {
			for (int idx = 0; idx < 2; idx++) {
				Game expected = sets.get(s).get(idx);
				// Each board's JSON is expected under this name, resolved against the work folder.
				File json = new File(work, "c:\\tmp\\" + names[s] + "\\" + idx + ".json");
				Game read = mapper.readValue(Files.readAllBytes(json.toPath()), Game.class);
				assertEquals(words(expected), words(read));
				assertEquals(expected.getCharacterMap().keySet(), read.getCharacterMap().keySet());
				for (int i = 0; i < expected.getCharacterTable().length; i++) {
					assertEquals(expected.getCharacterTable()[i].getCharacter(), read.getCharacterTable()[i].getCharacter());
					assertEquals(expected.getCharacterTable()[i].getRow(), read.getCharacterTable()[i].getRow());
				}
			}
		}
	}
}
