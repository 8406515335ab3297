/*
 * Stack base for the screen panels: its constructor takes the shared word-puzzle skin and loads
 * the application text bundle, so a subclass can use skin and prop right after super().
 */
package com.welnorio.wordpuzzle.screen.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.welnorio.wordpuzzle.SkinsHelper;
import com.welnorio.wordpuzzle.graphics.WordPuzzleSkin;
import com.welnorio.wordpuzzle.util.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public abstract class AbstractPanel extends Stack {

	protected WordPuzzleSkin skin = null;
	protected ResourceBundle prop = null;

	public AbstractPanel() {
		super();
		this.skin = SkinsHelper.INSTANCE.wordPuzzleSkin;
		
        // Decoded as UTF-8; the stream closes either way, and on IOException only a log line is
        // written and prop stays null.
        try (InputStream in = Gdx.files.internal(Constants.APPLICATION_PROPERTIES).read()) {
                this.prop = new PropertyResourceBundle(new InputStreamReader(in, "UTF-8"));

        } catch (IOException e) {
                Gdx.app.error("PuzzleStudio",Constants.LOG_PROPERTIES_ERROR + e.getMessage());
        }
		
	}

}
