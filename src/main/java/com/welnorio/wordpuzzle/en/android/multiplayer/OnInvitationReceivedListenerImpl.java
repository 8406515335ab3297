/*
 * Shows a Toast near the top of the screen whenever another player invites the signed-in user,
 * naming the inviter, and sets the helper's pending-invitation flag so the menu can offer the
 * inbox. Removed invitations do not change any state, so the flag stays set until the inbox is
 * opened or the next invitation reload clears it.
 */
package com.welnorio.wordpuzzle.en.android.multiplayer;

import android.view.Gravity;
import android.widget.Toast;

import com.welnorio.wordpuzzle.en.android.R;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

/**
 * Real time listener for handling incoming invitations sent to the currently
 * signed in user
 */
public class OnInvitationReceivedListenerImpl implements OnInvitationReceivedListener {
	private MultiplayerHelper multiplayerHelper;

	public OnInvitationReceivedListenerImpl(MultiplayerHelper multiplayerHelper) {
		super();
		this.multiplayerHelper = multiplayerHelper;
	}

	/**
	 * A new Google multiplayer room invitation has been received. So we inform
	 * the user, that an invitation has arrived so that he/she can enter the
	 * room, or can enter at later time to enter the room as well.
	 */
	@Override
	public void onInvitationReceived(Invitation invitation) {
		// The localized text is a format string that gets the inviter's display name.
		String text = String.format(multiplayerHelper.getAndroidLauncher().getString(
				R.string.multiplayer_invite_arrived), invitation.getInviter().getDisplayName());
		Toast toast = Toast.makeText(multiplayerHelper.getAndroidLauncher(), text, Toast.LENGTH_LONG);
		// The Toast sits at the top centre, 100 pixels down, so it does not cover the game's lower
		// controls.
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		toast.show();
		// Only the flag is set here; the invitation is not accepted until the user chooses it in
		// the inbox.
		multiplayerHelper.setHasPendingInvitation(true);

	}

	/**
	 * Removed invitations are ignored.
	 */
	@Override
	public void onInvitationRemoved(String invitationId) {
	}

}
