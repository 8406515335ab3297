package com.google.android.gms.games.multiplayer.realtime;

/** Stand-in for Google Play games' listener of a room's lifecycle, told by the in-process room service. */
public interface RoomUpdateListener {
	void onRoomCreated(int statusCode, Room room);

	void onJoinedRoom(int statusCode, Room room);

	/** Every invited player has joined. */
	void onRoomConnected(int statusCode, Room room);

	void onLeftRoom(int statusCode, String roomId);
}
