package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

/** Stand-in for Google Play games' listener of the other participants of a room. */
public interface RoomStatusUpdateListener {
	/**
	 * Only peers leaving are told here; the library's listener also hears of peers joining and
	 * connecting.
	 */
	void onPeerLeft(Room room, List<String> participantIds);
}
