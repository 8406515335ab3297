/*
 * Runs the download and the version comparison in doInBackground, then stores the outcome on the
 * UI thread in onPostExecute, where getResult reads it.
 */
package com.welnorio.wordpuzzle.en.android.tasks;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks whether the store offers a newer version. Run with the installed version name and the
 * store page's address; it reads the version the page shows in the element marked
 * itemprop="softwareVersion" (its text, such as "2.1"). getResult() is true only when that version
 * is newer; it is false before the check has run and when the page or a version cannot be read.
 */
public class CheckUpdatesTask extends AsyncTask<String, Void, Boolean> {

	private static final Pattern SOFTWARE_VERSION = Pattern
			.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([0-9.]+)\\s*<");

	/**
	 * volatile, so a reader on any thread sees the value that onPostExecute wrote.
	 */
	private volatile boolean result;

	@Override
	protected Boolean doInBackground(String... params) {
		try (InputStream in = new URL(params[1]).openStream()) {
			Matcher matcher = SOFTWARE_VERSION.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			return matcher.find() && isNewer(matcher.group(1), params[0]);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean newer) {
		result = newer;
	}

	/** Compares dotted numbers part by part, a missing part counting as 0. */
	private static boolean isNewer(String shown, String installed) {
		String[] shownParts = shown.split("\\.");
		String[] installedParts = installed.split("\\.");
		// Example: shown 2.1 against installed 2.0.5 compares 2 with 2, then 1 with 0, and returns
		// true; 2.0 against 2 is equal throughout and returns false.
		for (int i = 0; i < Math.max(shownParts.length, installedParts.length); i++) {
			int shownPart = i < shownParts.length ? Integer.parseInt(shownParts[i]) : 0;
			int installedPart = i < installedParts.length ? Integer.parseInt(installedParts[i]) : 0;
			if (shownPart != installedPart) {
				return shownPart > installedPart;
			}
		}
		return false;
	}

	public boolean getResult() {
		return result;
	}
}
