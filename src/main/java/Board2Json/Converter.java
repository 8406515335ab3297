/*
 * Reads each serialized list of Game objects named in main from ../android/assets/<name>.obj and
 * writes every game to its own JSON file with Jackson, then prints the elapsed time.
 */
package Board2Json;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welnorio.wordpuzzle.structure.Game;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;

public class Converter {

	public static void main(String[] args) throws IOException, ClassNotFoundException {
		dumpJson("game_set_3x3_0");
		dumpJson("game_set_4x4_0");
		dumpJson("game_set_5x5_0");
	}

	@SuppressWarnings("unchecked")
	private static void dumpJson(String name) throws FileNotFoundException,
			IOException, ClassNotFoundException {
		System.out.println("Start " + name);
		long t = System.currentTimeMillis();

		List<Game> gameList;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(
				"../android/assets/" + name + ".obj"))) {
			gameList = (List<Game>) in.readObject();
		}

		ObjectMapper mapper = new ObjectMapper();
		int idx = 0;
		for (Game g : gameList) {
			// idx++ yields the old value, so the first game goes to 0.json; the folder
			// c:\tmp\<name> must exist beforehand, or the write fails with an IOException.
			mapper.writeValue(new File("c:\\tmp\\" + name + "\\" + idx++
					+ ".json"), g);
		}
		// Whole seconds only, by integer division: 2500 ms prints 2 s.
		long d = System.currentTimeMillis() - t;
		System.out.println("End " + name + " (" + d / 1000 + " s)");
	}

}
