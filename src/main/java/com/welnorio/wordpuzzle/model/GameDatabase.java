/*
 * Singleton that loads a randomly chosen puzzle for a board size from JSON files in the internal
 * assets. getStandardGameTable builds a file path from the board type, a batch index and a game
 * index. Jackson then maps that file onto a Game. A read or parse failure is logged and yields
 * null instead of an exception.
 */
package com.welnorio.wordpuzzle.model;

import com.badlogic.gdx.Gdx;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welnorio.wordpuzzle.structure.Game;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public enum GameDatabase {

	INSTANCE;

	public final static int MAX_ROWS = 5;
	public final static int MAX_COLS = 5;
	private final static int NUMBER_OF_GAME_BATCHES = 1;
	private final static String FILE_NAME_PREFIX = "game_sets/game_set";
	private final static Random RAND = new Random();
	private static final String EXTENSION = "json";

	private ObjectMapper mapper;

	private GameDatabase() {
		mapper = new ObjectMapper();
	}

	public Game getStandardGameTable(final BoardType size) {
		return readTable(getRandomFileName(size));
	}

	/**
	 * Example: for REGULAR_4x4 with game index 2 the path is "game_sets/game_set_4x4_0/2.json".
	 */
	private String getRandomFileName(BoardType size) {
		StringBuffer fileName = new StringBuffer(FILE_NAME_PREFIX).append("_");
		// toString returns names such as "3x3"; with no underscore, indexOf gives -1 and
		// substring(0) keeps the whole name.
		fileName.append(size.toString().substring(size.toString().indexOf("_") + 1)).append("_");
		// nextInt(1) is always 0, so every path uses batch 0.
		fileName.append(RAND.nextInt(NUMBER_OF_GAME_BATCHES)).append("/");
		// Picks an index from 0 up to one less than the board's game count, e.g. 0 to 3 for
		// 3x3.
		fileName.append(RAND.nextInt(size.getNumberOfAvailableGames()));
		fileName.append(".").append(EXTENSION);
		return fileName.toString();
	}

	/**
	 * Returns null when the file cannot be opened or mapped; the stream is closed in finally
	 * either way, and a close failure is only logged.
	 */
	private Game readTable(final String fileName) {
		InputStream inputStream = null;
		Game game = null;
		try {
			inputStream = Gdx.files.internal(fileName).read();
			game = mapper.readValue(inputStream, Game.class);
		} catch (final JsonGenerationException e) {
			Gdx.app.log(getClass().getName(), "Cannot read game file: " + fileName, e);
		} catch (final JsonMappingException e) {
			Gdx.app
					.log(getClass().getName(), "Cannot read game file: " + fileName, e);
		} catch (final IOException e) {
			Gdx.app
					.log(getClass().getName(), "Cannot access game file: " + fileName, e);
		}finally{
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (final IOException e) {
					Gdx.app
					.log(getClass().getName(), "Cannot close the inputStream", e);
				}
			}
		}
		return game;
	}
}
