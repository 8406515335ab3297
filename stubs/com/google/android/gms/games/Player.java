package com.google.android.gms.games;

/** Stand-in for a Google Play games player: a local player of the in-process service. */
public class Player {
	private final String playerId;
	private final String displayName;

	Player(String playerId, String displayName) {
		this.playerId = playerId;
		this.displayName = displayName;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getDisplayName() {
		return displayName;
	}
}
