/*
 * Serializable message pairing a player id with a word, both final and set at construction.
 */
package com.welnorio.wordpuzzle.messages;

public class WordFoundMessage extends AbstractMessage implements java.io.Serializable {
	
	private static final long serialVersionUID = -4853099485281244259L;
	private final String playerId;
	private final String word;


	/**
	 * Both values are stored as given, without lower-casing or null checks.
	 */
	public WordFoundMessage(final String playerId, final String word) {
		this.playerId = playerId;
		this.word = word;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getWord() {
		return word;
	}
}
