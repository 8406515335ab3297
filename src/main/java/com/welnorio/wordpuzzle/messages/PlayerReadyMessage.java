/*
 * Serializable message holding a single player id that cannot change after construction.
 */
package com.welnorio.wordpuzzle.messages;

public class PlayerReadyMessage extends AbstractMessage {
	
	private static final long serialVersionUID = 8592039120095151862L;
	private final String playerId;

	public PlayerReadyMessage(String playerId) {
		this.playerId = playerId;
	}

	public String getPlayerId() {
		return playerId;
	}
	
}
