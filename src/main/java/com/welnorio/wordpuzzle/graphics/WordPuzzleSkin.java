/*
 * Builds the UI skin in its constructor. It renders one bitmap font per size from a single
 * TrueType file, adds the atlas regions, then loads the JSON styles that refer to both by name.
 */
package com.welnorio.wordpuzzle.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.util.Constants;

/**
 * The game's skin: the TimesNewRomanN font at several sizes (named TimesNewRomanN plus the size,
 * UniversalLabel picks the nearest), the atlas regions, and the styles of images/wordpuzzle-ui.json.
 * Create it after Assets.setupAtlas.
 */
public class WordPuzzleSkin extends Skin {

	private static final String FONT_NAME = "TimesNewRomanN";
	private static final int[] FONT_SIZES = { 16, 24, 32, 48, 64, 96, 140 };

	public WordPuzzleSkin() {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/" + FONT_NAME + ".ttf"));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.minFilter = TextureFilter.Linear;
		parameter.magFilter = TextureFilter.Linear;
		// One parameter object is reused; only its size changes between fonts.
		for (int size : FONT_SIZES) {
			parameter.size = size;
			add(FONT_NAME + size, generator.generateFont(parameter));
		}
		generator.dispose();

		// Fonts and regions are added before load so the JSON styles can find them by name.
		addRegions(Assets.INSTANCE.getAtlas());
		load(Gdx.files.internal(Constants.TEXTURE_ATLAS_OBJECTS_JSON));
	}
}
