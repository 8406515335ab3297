/*
 * Robolectric shadow that makes the libGDX AndroidGraphics GLES 2 check pass, so the launcher can
 * be built in tests.
 */
package com.welnorio.wordpuzzle.en.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL: the launcher's graphics are told GLES 2 is there. Used with
 * instrumentedPackages = "com.badlogic.gdx.backends.android" in @Config.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
