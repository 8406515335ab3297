package com.mopub.mobileads;

/** Stand-in for MoPub's banner error codes: the one the stand-in banner gives. */
public enum MoPubErrorCode {
	/** No ad to show: the stand-in loads none. */
	NO_FILL
}
