/*
 * Handles the Escape and Android back keys by switching the game to the given screen, or by
 * exiting the application when no screen was given.
 */
package com.welnorio.wordpuzzle.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.welnorio.wordpuzzle.DirectedGame;
import com.welnorio.wordpuzzle.screen.AbstractGameScreen;

public class BackButtonInputAdapter extends InputAdapter {

    private DirectedGame game;
    private AbstractGameScreen backScreen;

    public BackButtonInputAdapter(DirectedGame game, AbstractGameScreen backScreen) {
        this.game = game;
        this.backScreen = backScreen;
    }

    @Override
    public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
            if (backScreen != null) {
                game.setScreen(backScreen);
            } else {
                Gdx.app.exit();
            }
		}

        // Reports every key as unhandled, even the back keys, so any input processor chained after
        // this one still receives it.
        return false;
    }
}
