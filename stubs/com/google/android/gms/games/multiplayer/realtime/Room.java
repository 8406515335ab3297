package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

/**
 * Stand-in for a Google Play games real-time room: one object shared by all its participants in
 * this process. Participant ids are p1, p2, ... in the order they were put in, the creator first.
 */
public class Room {
	private final String roomId;
	private final int variant;
	private final ArrayList<Participant> participants = new ArrayList<>();

	Room(String roomId, int variant) {
		this.roomId = roomId;
		this.variant = variant;
	}

	Participant add(Player player, int status) {
		Participant participant = new Participant("p" + (participants.size() + 1), player, status);
		participants.add(participant);
		return participant;
	}

	public String getRoomId() {
		return roomId;
	}

	public int getVariant() {
		return variant;
	}

	/**
	 * Gives the live list shared by all players, whose statuses change in place; the library hands
	 * each client its own room data.
	 */
	public ArrayList<Participant> getParticipants() {
		return participants;
	}

	public ArrayList<String> getParticipantIds() {
		ArrayList<String> ids = new ArrayList<>();
		for (Participant participant : participants) {
			ids.add(participant.getParticipantId());
		}
		return ids;
	}

	/** The participant id of that player in this room, or null. */
	public String getParticipantId(String playerId) {
		for (Participant participant : participants) {
			if (participant.getPlayer().getPlayerId().equals(playerId)) {
				return participant.getParticipantId();
			}
		}
		return null;
	}

	Participant getParticipant(String participantId) {
		for (Participant participant : participants) {
			if (participant.getParticipantId().equals(participantId)) {
				return participant;
			}
		}
		return null;
	}
}
