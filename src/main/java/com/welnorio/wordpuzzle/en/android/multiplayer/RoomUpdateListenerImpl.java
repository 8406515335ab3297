/*
 * Follows a real-time room from creation or joining, through the waiting room, to connection. A
 * room entered with status OK is stored and the waiting room activity is started; a cancelled
 * result comes back through onActivityResult and leaves the room. On connection the server first
 * generates the board, then serializes and sends it and marks setup finished. After that every
 * device sends its own PlayerInfoMessage to all other participants. Any non-OK status resets the
 * launcher's dialog state with dialogStateChange(false, "") and shows a toast.
 */
package com.welnorio.wordpuzzle.en.android.multiplayer;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.welnorio.wordpuzzle.en.android.AndroidLauncher;
import com.welnorio.wordpuzzle.en.android.R;
import com.welnorio.wordpuzzle.messages.PlayerInfoMessage;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

/**
 * Listener of the Google multiplayer room's lifecycle. The room created or joined is kept and the
 * waiting room is shown until it connects. Once connected, the server makes the game board and
 * sends it to the others, and every player sends its own player info.
 */
public class RoomUpdateListenerImpl implements RoomUpdateListener {
	// Request code when invoking the waiting room UI.
	static final int RC_WAITING_ROOM = 10002;

	private MultiplayerHelper multiplayerHelper;
	/**
	 * Holds the last room entered or connected; sendToOthers reads it, so it must be set before
	 * any message is sent.
	 */
	private Room room;

	public RoomUpdateListenerImpl(MultiplayerHelper multiplayerHelper) {
		super();
		this.multiplayerHelper = multiplayerHelper;
	}

	@Override
	public void onRoomCreated(int statusCode, Room room) {
		roomEntered(statusCode, room);
	}

	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		roomEntered(statusCode, room);
	}

	private void roomEntered(int statusCode, Room room) {
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			roomFailed();
			return;
		}
		this.room = room;
		// the waiting room waits for every invited player
		multiplayerHelper.getAndroidLauncher().startActivityForResult(Games.RealTimeMultiplayer
				.getWaitingRoomIntent(multiplayerHelper.getGameHelper().getApiClient(), room, Integer.MAX_VALUE),
				RC_WAITING_ROOM);
	}

	@Override
	public void onRoomConnected(int statusCode, Room room) {
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			roomFailed();
			return;
		}
		// The connected room replaces the stored one before sendToOthers uses it.
		this.room = room;
		if (multiplayerHelper.isServer()) {
			multiplayerHelper.generateGameTable();
			sendToOthers(multiplayerHelper.getGameBoardAsByteArray());
			// mark that setup process has been finished
			multiplayerHelper.setMultiplayerSetup(true);
			multiplayerHelper.getAndroidLauncher().dialogStateChange(false, "");
		}
		// The own participant is matched by id to read the display name and icon URL that go into
		// the player info.
		String myParticipantId = room.getParticipantId(multiplayerHelper.getMyPlayerId());
		for (Participant p : room.getParticipants()) {
			if (p.getParticipantId().equals(myParticipantId)) {
				sendToOthers(new PlayerInfoMessage(myParticipantId, p.getDisplayName(), p.getIconImageUrl())
						.getObjectAsByteArray());
			}
		}
	}

	/**
	 * The room is kept after leaving, as the evaluation still shows its players.
	 */
	@Override
	public void onLeftRoom(int statusCode, String roomId) {
	}

	/**
	 * Leaving the waiting room before the room connects leaves the room.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Only a non-OK waiting-room result, with a room already entered, leaves the room; an OK
		// result, or any result before a room exists, changes nothing here.
		if (requestCode == RC_WAITING_ROOM && responseCode != Activity.RESULT_OK && room != null) {
			multiplayerHelper.leaveMultiplayerRoom();
			multiplayerHelper.getAndroidLauncher().dialogStateChange(false, "");
		}
	}

	private void sendToOthers(byte[] message) {
		String myParticipantId = room.getParticipantId(multiplayerHelper.getMyPlayerId());
		for (String participantId : room.getParticipantIds()) {
			// The own id is skipped, so each message goes once to every other participant; no
			// callback is passed, so delivery is not reported.
			if (!participantId.equals(myParticipantId)) {
				Games.RealTimeMultiplayer.sendReliableMessage(multiplayerHelper.getGameHelper().getApiClient(), null,
						message, room.getRoomId(), participantId);
			}
		}
	}

	private void roomFailed() {
		AndroidLauncher androidLauncher = multiplayerHelper.getAndroidLauncher();
		androidLauncher.dialogStateChange(false, "");
		Toast.makeText(androidLauncher, androidLauncher.getString(R.string.multiplayer_room_failed),
				Toast.LENGTH_LONG).show();
	}

	public Room getRoom() {
		return room;
	}
}
