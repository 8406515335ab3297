/*
 * Serializable message carrying only a player id, set once at construction and never changed.
 */
package com.welnorio.wordpuzzle.messages;

public class PlayerFinishedMessage extends AbstractMessage  implements java.io.Serializable {
	
	private static final long serialVersionUID = 8975352869062478250L;
	private final String playerId;

	public PlayerFinishedMessage(String playerId) {
		this.playerId = playerId;
	}

	public String getPlayerId() {
		return playerId;
	}
	
}
