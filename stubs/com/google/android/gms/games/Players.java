package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Google Play games' players: each client gets its own local player. */
public class Players {
	private final Map<GoogleApiClient, Player> players = new LinkedHashMap<>();

	public synchronized Player getCurrentPlayer(GoogleApiClient client) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected");
		}
		return players.computeIfAbsent(client,
				c -> new Player("player" + (players.size() + 1), "Player " + (players.size() + 1)));
	}

	/** The player with that id, or null: the invited players of a room. */
	public synchronized Player findPlayer(String playerId) {
		for (Player player : players.values()) {
			if (player.getPlayerId().equals(playerId)) {
				return player;
			}
		}
		return null;
	}
}
