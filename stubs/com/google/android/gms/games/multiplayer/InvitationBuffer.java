package com.google.android.gms.games.multiplayer;

import java.util.List;

/** Stand-in for Google Play games' InvitationBuffer: the pending invitations, held in memory. */
public class InvitationBuffer {
	private final List<Invitation> invitations;

	InvitationBuffer(List<Invitation> invitations) {
		this.invitations = invitations;
	}

	public int getCount() {
		return invitations.size();
	}

	/** Nothing to release: the invitations are in memory. */
	public void close() {
	}
}
