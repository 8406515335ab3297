/*
 * Lists the game types, each tied to the atlas region of its label image.
 */
package com.welnorio.wordpuzzle.model;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.welnorio.wordpuzzle.Assets;

public enum GameType {

	SINGLE_PLAYER("PlayersOne_text"),
	MULTI_PLAYER("PlayersMore_text");

	private final String imageName;

	private GameType(final String imageName) {
		this.imageName = imageName;
	}

	/**
	 * Builds a new Image on every call; the atlas must already be loaded.
	 */
	public Image getImage() {
		return new Image(Assets.INSTANCE.getAtlas().findRegion(imageName));
	}
}
