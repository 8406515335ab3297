package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play games' real-time multiplayer, which cannot be had here: a plain room
 * server in this process. create makes a room of the creator and the invited players, who get an
 * invitation; joining by it makes them members; when nobody invited is left the room is connected;
 * messages go at once to the recipient's listener; leaving tells the others.
 */
public class RealTimeMultiplayer {
	public interface ReliableMessageSentCallback {
		void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
	}

	private final Map<String, Room> rooms = new HashMap<>();
	private final Map<Participant, RoomConfig> configs = new HashMap<>();
	private int lastId;

	/** The player selection screen; its result names the chosen players in Games.EXTRA_PLAYER_IDS. */
	public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
		// The bounds are ignored here, unlike the library's screen, which limits how many players
		// can be picked.
		return new Intent("com.google.android.gms.games.SELECT_OPPONENTS");
	}

	/** The waiting room screen, shown until the room connects. */
	public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
		return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM");
	}

	public synchronized void create(GoogleApiClient client, RoomConfig config) {
		Room room = new Room("room" + (++lastId), config.variant);
		Participant creator = room.add(Games.Players.getCurrentPlayer(client), Participant.STATUS_JOINED);
		for (String playerId : config.invitees) {
			Player invitee = Games.Players.findPlayer(playerId);
			if (invitee != null) {
				room.add(invitee, Participant.STATUS_INVITED);
			}
		}
		rooms.put(room.getRoomId(), room);
		configs.put(creator, config);
		// Listeners are called at once, on the caller's thread and under this object's lock; the
		// library calls them later, after its servers answer.
		config.roomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
		for (Participant participant : room.getParticipants()) {
			if (participant != creator) {
				Games.Invitations.send(participant.getPlayer().getPlayerId(), new Invitation(room.getRoomId(), creator));
			}
		}
	}

	public synchronized void join(GoogleApiClient client, RoomConfig config) {
		String playerId = Games.Players.getCurrentPlayer(client).getPlayerId();
		Room room = Games.Invitations.take(playerId, config.invitationId) == null ? null : rooms.get(config.invitationId);
		Participant me = room == null ? null : room.getParticipant(room.getParticipantId(playerId));
		if (me == null || me.getStatus() != Participant.STATUS_INVITED) {
			config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_REAL_TIME_ROOM_NOT_JOINED, null);
			return;
		}
		me.setStatus(Participant.STATUS_JOINED);
		configs.put(me, config);
		config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
		for (Participant participant : room.getParticipants()) {
			if (participant.getStatus() == Participant.STATUS_INVITED) {
				return;
			}
		}
		for (Participant participant : room.getParticipants()) {
			if (participant.getStatus() == Participant.STATUS_JOINED) {
				configs.get(participant).roomUpdateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
			}
		}
	}

	public synchronized void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
		Room room = rooms.get(roomId);
		Participant me = room.getParticipant(room.getParticipantId(Games.Players.getCurrentPlayer(client).getPlayerId()));
		me.setStatus(Participant.STATUS_LEFT);
		configs.remove(me);
		for (Participant participant : room.getParticipants()) {
			if (participant.getStatus() == Participant.STATUS_JOINED) {
				configs.get(participant).roomStatusUpdateListener.onPeerLeft(room,
						Collections.singletonList(me.getParticipantId()));
			}
		}
		listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
	}

	/** Hands the bytes to the recipient's listener; -1 when sender or recipient is not in the room. */
	public synchronized int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback,
			byte[] messageData, String roomId, String recipientParticipantId) {
		Room room = rooms.get(roomId);
		if (room == null) {
			return -1;
		}
		Participant sender = room.getParticipant(room.getParticipantId(Games.Players.getCurrentPlayer(client).getPlayerId()));
		Participant recipient = room.getParticipant(recipientParticipantId);
		if (sender == null || sender.getStatus() != Participant.STATUS_JOINED || recipient == null
				|| recipient.getStatus() != Participant.STATUS_JOINED) {
			return -1;
		}
		configs.get(recipient).messageReceivedListener.onRealTimeMessageReceived(new RealTimeMessage(messageData.clone()));
		int tokenId = ++lastId;
		// The message is already delivered and the callback runs before this returns the token; in
		// the library both come later, after sending.
		if (callback != null) {
			callback.onRealTimeMessageSent(GamesStatusCodes.STATUS_OK, tokenId, recipientParticipantId);
		}
		return tokenId;
	}
}
