/*
 * Holds the data for one participant of a multiplayer game: an id, a display name, an image URI, a
 * flag and two colours.
 */
package com.welnorio.wordpuzzle.model;

import com.badlogic.gdx.graphics.Color;

/**
 * A participant of a multiplayer game, with the colours its panel and word marks are drawn in.
 */
public class Player {

	private final String id;
	private String name;
	private String imageUri;
	private final boolean me;
	private final Color color;
	private final Color color2;

	public Player(String id, String name, String imageUri, boolean me, Color color, Color color2) {
		this.id = id;
		this.name = name;
		this.imageUri = imageUri;
		this.me = me;
		this.color = color;
		this.color2 = color2;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the name and image URI can change after construction; the id, the flag and both colours
	 * are final.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getImageUri() {
		return imageUri;
	}

	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
	}

	public boolean isMe() {
		return me;
	}

	public Color getColor() {
		return color;
	}

	public Color getColor2() {
		return color2;
	}
}
