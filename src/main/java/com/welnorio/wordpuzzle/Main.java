package com.welnorio.wordpuzzle;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.welnorio.wordpuzzle.screen.SplashScreen;

/**
 * Shared game entry point; the platform launcher passes in its ActionResolver.
 */
public class Main extends DirectedGame {
	public Main(ActionResolver actionResolver){
		super(actionResolver);
	}

	@Override
	public void create() {
		// Screens receive the back key themselves instead of the activity closing.
		Gdx.input.setCatchBackKey(true);
		// Set libGDX log level
		Gdx.app.setLogLevel(Application.LOG_ERROR);

		// Start game at splash screen
		setScreen(new SplashScreen(this));
	}
}
