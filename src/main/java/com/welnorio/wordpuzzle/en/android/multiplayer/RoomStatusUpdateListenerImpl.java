/*
 * Passes the ids of peers leaving a real-time room on to MultiplayerHelper, which keeps them for
 * the game.
 */
package com.welnorio.wordpuzzle.en.android.multiplayer;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;

import java.util.List;

/**
 * Listener of the other participants of the Google multiplayer room: those who leave are queued
 * for the game as players leaving the room.
 */
public class RoomStatusUpdateListenerImpl implements RoomStatusUpdateListener {
	private MultiplayerHelper multiplayerHelper;

	public RoomStatusUpdateListenerImpl(MultiplayerHelper multiplayerHelper) {
		super();
		this.multiplayerHelper = multiplayerHelper;
	}

	@Override
	public void onPeerLeft(Room room, List<String> participantIds) {
		// One room event can name several participants; each is queued separately, in list order.
		for (String participantId : participantIds) {
			multiplayerHelper.addPlayerLeavingTheRoom(participantId);
		}
	}
}
