package com.google.android.gms.games;

/** Stand-in for Google Play games services' status codes, the two the in-process service gives. */
public final class GamesStatusCodes {
	public static final int STATUS_OK = 0;
	/** A room that cannot be joined: no such invitation for this player. */
	public static final int STATUS_REAL_TIME_ROOM_NOT_JOINED = 1;
}
