/*
 * Connects the single games API client on request and tells a listener whether sign-in worked. On
 * success it also takes any invitation from the activity's launching intent. Call setup before any
 * sign-in, since both outcomes call the listener. A failed attempt can also show a dialog, and a
 * resolution result passed to onActivityResult either retries the sign-in or fails it.
 */
package com.welnorio.wordpuzzle.en.android;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

/**
 * Signs the player in to Play games services and holds the API client the helpers call through.
 * The listener is told how each sign-in ends. An invitation the game was opened with comes in the
 * launching intent's Multiplayer.EXTRA_INVITATION and is handed on once, at the next sign-in.
 */
public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/** Request code of a sign-in resolution; its result comes back through onActivityResult. */
	static final int RC_RESOLVE = 9001;

	private final Activity activity;
	/** Only the games client is used (client flag 1), so it is the one client built. */
	private final GoogleApiClient apiClient = new GoogleApiClient();
	private GameHelperListener listener;
	private boolean showErrorDialogs;
	private Invitation invitation;

	public GameHelper(Activity activity, int clientsToUse) {
		this.activity = activity;
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void setShowErrorDialogs(boolean showErrorDialogs) {
		this.showErrorDialogs = showErrorDialogs;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public void beginUserInitiatedSignIn() {
		apiClient.connect();
		// connect() is checked straight away: a client that is not yet connected counts as a
		// failed sign-in.
		if (!apiClient.isConnected()) {
			signInFailed();
			return;
		}
		Intent intent = activity.getIntent();
		invitation = intent.getParcelableExtra(Multiplayer.EXTRA_INVITATION);
		// Once the extra is removed, a later sign-in reads null here and drops the invitation it
		// was holding.
		intent.removeExtra(Multiplayer.EXTRA_INVITATION);
		listener.onSignInSucceeded();
	}

	private void signInFailed() {
		listener.onSignInFailed();
		// The listener hears of the failure even when no dialog is shown.
		if (showErrorDialogs) {
			DialogUtil.getDialog(activity, activity.getString(R.string.app_name),
					activity.getString(R.string.log_in_fail)).show();
		}
	}

	public void signOut() {
		// Clearing the invitation stops getInvitationId from returning it after sign-out.
		invitation = null;
		apiClient.disconnect();
	}

	public boolean isSignedIn() {
		return apiClient.isConnected();
	}

	public boolean isConnecting() {
		return apiClient.isConnecting();
	}

	/** A sign-in resolution that ended well signs in again; otherwise the sign-in failed. */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Results with other request codes are ignored, so every activity result can be forwarded
		// here.
		if (requestCode == RC_RESOLVE) {
			if (responseCode == Activity.RESULT_OK) {
				beginUserInitiatedSignIn();
			} else {
				signInFailed();
			}
		}
	}

	public String getInvitationId() {
		return invitation == null ? null : invitation.getInvitationId();
	}

	public Invitation getInvitation() {
		return invitation;
	}
}
