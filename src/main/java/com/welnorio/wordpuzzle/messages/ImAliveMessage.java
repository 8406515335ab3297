/*
 * Serializable message holding one player id, fixed at construction.
 */
package com.welnorio.wordpuzzle.messages;

public class ImAliveMessage extends AbstractMessage  implements java.io.Serializable {
	
	private static final long serialVersionUID = 215690472493362637L;
	private final String playerId;

	/**
	 * The id is stored as given; null is not rejected.
	 */
	public ImAliveMessage(String playerId) {
		this.playerId = playerId;
	}

	public String getPlayerId() {
		return playerId;
	}
	
}
