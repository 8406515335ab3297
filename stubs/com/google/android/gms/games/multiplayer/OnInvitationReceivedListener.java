package com.google.android.gms.games.multiplayer;

/** Stand-in for Google Play games' listener told of invitations to the signed-in player. */
public interface OnInvitationReceivedListener {
	void onInvitationReceived(Invitation invitation);

	void onInvitationRemoved(String invitationId);
}
