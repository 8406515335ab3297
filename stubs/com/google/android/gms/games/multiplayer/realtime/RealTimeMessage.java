package com.google.android.gms.games.multiplayer.realtime;

/** Stand-in for a Google Play games real-time message: the bytes one participant sent another. */
public class RealTimeMessage {
	private final byte[] messageData;

	RealTimeMessage(byte[] messageData) {
		this.messageData = messageData;
	}

	public byte[] getMessageData() {
		return messageData;
	}
}
