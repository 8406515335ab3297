package com.google.android.gms.common.api;

/** Stand-in for Google Play services' ResultCallback: told the answer of a PendingResult. */
public interface ResultCallback<R> {
	void onResult(R result);
}
