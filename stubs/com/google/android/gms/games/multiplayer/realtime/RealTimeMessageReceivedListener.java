package com.google.android.gms.games.multiplayer.realtime;

/** Stand-in for Google Play games' listener of the messages sent to a room participant. */
public interface RealTimeMessageReceivedListener {
	void onRealTimeMessageReceived(RealTimeMessage message);
}
