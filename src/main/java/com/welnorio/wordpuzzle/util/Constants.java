package com.welnorio.wordpuzzle.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

/**
 * Global constants.
 *
 */
public final class Constants {

	/**
	 * The properties file of the application
	 */
	public static final String APPLICATION_PROPERTIES = "data/application.properties";
	/**
	 * The text that is outputed when an error in the property initialization is catched
	 */
	public static final String LOG_PROPERTIES_ERROR = "An error occured during the properties initialization: ";
	/**
	 * The standard width for the viewport
	 */
	public static final float VIEWPORT_STANDARD_WIDTH = 540;
	/**
	 * The preferred viewport height.
	 */
	public static final float VIEWPORT_HEIGHT = 960;
	/**
	 * The preferred viewport width
	 */
	public static final float VIEWPORT_WIDTH = getViewportWidth();

	/**
	 * Initial scale of logo in screen transition.
	 */
	public static final float LOGO_SCALE_FROM = 0.2f;
	/**
	 * Scale to which logo zooms linearly during the transition.
	 */
	public static final float LOGO_SCALE_TO = 1.2f;

	/**
	 * The preferences file used to store options.
	 */
	public static final String PREFERENCES = "wordpuzzle.prefs";

	/**
	 * The log tag.
	 */
	public static final String LOG_TAG = "WelnoRio";

	/**
	 * Texture atlas with images of objects in the game.
	 */
	public static final String TEXTURE_ATLAS_OBJECTS = "images/wordpuzzle-ui.pack";
	/**
	 * JSON file with info on objects images of objects in the game.
	 */
	public static final String TEXTURE_ATLAS_OBJECTS_JSON = "images/wordpuzzle-ui.json";

	/**
	 * The normal color of a button
	 */
	public static final Color BUTTON_COLOR_RESET = new Color(1.0f, 1.0f, 1.0f, 1.0f);
	/**
	 * The color of a selected button
	 */
	public static final Color BUTTON_COLOR_SELECTED = new Color(0x60 / 255f, 0x90 / 255f, 0xca / 255f, 1.0f);
	// 60 90 CA
	/**
	 * The color of a second selected button
	 */
	public static final Color BUTTON_COLOR_SELECTED2 = new Color(0x79 / 255f, 0xba / 255f, 0xec / 255f, 1.0f);
	// 79 BA EC
	/**
	 * The color of a third selected button
	 */
	public static final Color BUTTON_COLOR_SELECTED1 = new Color(0xb4 / 255f, 0xcf / 255f, 0xec / 255f, 1.0f);
	// B4 CF EC
	/**
	 * The color of a word button which is valid
	 */
	public static final Color BUTTON_COLOR_CORRECT = new Color(0x6a / 255f, 0xc4 / 255f, 0x4f / 255f, 1.0f);
	// 6A C4 4F
	/**
	 * The color of the valid word letters
	 */
	public static final Color COLOR_CORRECT = new Color(0x35 / 255f, 0x62 / 255f, 0.15490197f, 1.0f);
	// half of BUTTON_COLOR_CORRECT
	/**
	 * The color of a word button which is not part of the word list
	 */
	public static final Color BUTTON_COLOR_INCORRECT = new Color(0xce / 255f, 0x79 / 255f, 0x6c / 255f, 1.0f);
	// CE 79 6C
	/**
	 * The color of the not valid word letters
	 */
	public static final Color COLOR_INCORRECT = new Color(0x67 / 255f, 0.2372549f, 0x36 / 255f, 1.0f);
	// half of BUTTON_COLOR_INCORRECT
	/**
	 * The color of a word button which has already been found
	 */
	public static final Color BUTTON_COLOR_ALREADY_FOUND = new Color(0xc5 / 255f, 0xcd / 255f, 0x6b / 255f, 1.0f);
	// c5 cd 6b
	/**
	 * The color of the already found word letters
	 */
	public static final Color COLOR_ALREADY_FOUND = new Color(0.38627452f, 0.4019608f, 0.20980392f, 1.0f);
	// half of BUTTON_COLOR_ALREADY_FOUND
	/**
	 * Player colors used to display a player's color.
	 * Each one with normal and a lined part.
	 */
	public static final Color[][] PLAYER_COLORS = new Color[][]{
			{new Color(0x60 / 255f, 0x90 / 255f, 0xca / 255f, 1.0f), new Color(0x42 / 255f, 0x7B / 255f, 0xCE / 255f, 1.0f)},
			{new Color(0xCB / 255f, 0x66 / 255f, 0x60 / 255f, 1.0f), new Color(0xCF / 255f, 0x3F / 255f, 0x42 / 255f, 1.0f)},
			{new Color(0x91 / 255f, 0xCC / 255f, 0x60 / 255f, 1.0f), new Color(0x7C / 255f, 0xD0 / 255f, 0x42 / 255f, 1.0f)},
			{new Color(0x9C / 255f, 0x60 / 255f, 0xCD / 255f, 1.0f), new Color(0x8C / 255f, 0x42 / 255f, 0xD1 / 255f, 1.0f)}
	};

	/**
	 * Prevent instantiation.
	 */
	private Constants() {
	}

	/**
	 * Returns the preferred viewport with based on the standard viewport-height
	 *
	 * @return The best fitting viewport width
	 */
	private static float getViewportWidth() {
		// Keeps the fixed height of 960 and scales the width to the window's aspect ratio.
		// Example: 1080×1920 gives 0.5625 × 960 = 540, the standard width. 1080×2340 gives about
		// 443, and 1920×1080 gives about 1707. The float cast avoids integer division, which would
		// give 0 for any portrait window. This runs once when Constants is first loaded, so
		// Gdx.graphics must exist then, and later resizes are not reflected. VIEWPORT_HEIGHT is a
		// compile-time constant, so its declaration order does not matter here.
		return (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight() * VIEWPORT_HEIGHT;
	}

}
