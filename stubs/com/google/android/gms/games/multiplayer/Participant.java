package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.Player;

/** Stand-in for a Google Play games room participant: a player in a room of the in-process service. */
public class Participant {
	public static final int STATUS_INVITED = 1;
	public static final int STATUS_JOINED = 2;
	public static final int STATUS_LEFT = 4;

	private final String participantId;
	private final Player player;
	private volatile int status;

	public Participant(String participantId, Player player, int status) {
		this.participantId = participantId;
		this.player = player;
		this.status = status;
	}

	public String getParticipantId() {
		return participantId;
	}

	public Player getPlayer() {
		return player;
	}

	public String getDisplayName() {
		return player.getDisplayName();
	}

	/** Local players have no picture. */
	public String getIconImageUrl() {
		return null;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * The library's participant has no setter; here the status changes in place on the one object
	 * every player of the room holds.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
}
