package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' GoogleApiClient, which cannot be had here. One client is one
 * local player of the in-process games service (com.google.android.gms.games.Games): connect()
 * signs that player in at once.
 */
public class GoogleApiClient {
	private volatile boolean connected;

	/**
	 * This connects at once, unlike the real client, which connects asynchronously.
	 */
	public void connect() {
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	/** Never true: connect() finishes before it returns. */
	public boolean isConnecting() {
		return false;
	}
}
