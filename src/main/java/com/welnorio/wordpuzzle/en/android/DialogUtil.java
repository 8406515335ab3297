/*
 * Creates a titled message dialog bound to an activity; the caller is the one that shows it.
 */
package com.welnorio.wordpuzzle.en.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Builds the plain message dialogs the launcher shows.
 */
public class DialogUtil {

	/** A dialog with the title and text and an OK button that closes it. */
	public static Dialog getDialog(Activity activity, String title, String text) {
		// A null listener lets the OK button simply dismiss the dialog.
		return new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
