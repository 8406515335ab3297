package com.welnorio.wordpuzzle.graphics;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * The game's skin: its fonts and widget styles.
 */
public class WordPuzzleSkin extends Skin {
}
