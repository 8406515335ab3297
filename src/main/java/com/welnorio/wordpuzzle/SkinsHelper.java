/*
 * Singleton that builds a WordPuzzleSkin in init; dispose releases it and does nothing if init
 * never ran.
 */
package com.welnorio.wordpuzzle;

import com.welnorio.wordpuzzle.graphics.WordPuzzleSkin;

public enum SkinsHelper {
	INSTANCE;

	private SkinsHelper() {
	}

	public WordPuzzleSkin wordPuzzleSkin;

	public void init() {
		wordPuzzleSkin = new WordPuzzleSkin();
	}

	public void dispose() {
		if (wordPuzzleSkin != null) {
			wordPuzzleSkin.dispose();
		}
	}
}
