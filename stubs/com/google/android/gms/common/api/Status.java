package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Status of an answer. The in-process games service answers
 * only signed-in clients, so its answers succeed.
 */
public class Status {
	public static final Status SUCCESS = new Status();

	/**
	 * Always code 0, unlike the real Status, which carries its own code.
	 */
	public int getStatusCode() {
		return 0;
	}
}
