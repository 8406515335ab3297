package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play games' invitations: the in-process room service (RealTimeMultiplayer)
 * sends them here; each player's pending ones are kept until joined, and its registered listener
 * is told of each new one.
 */
public class Invitations {
	private final Map<String, OnInvitationReceivedListener> listeners = new HashMap<>();
	private final Map<String, List<Invitation>> pending = new HashMap<>();

	private List<Invitation> pending(String playerId) {
		return pending.computeIfAbsent(playerId, k -> new ArrayList<>());
	}

	public synchronized void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
		listeners.put(Games.Players.getCurrentPlayer(client).getPlayerId(), listener);
	}

	public synchronized PendingResult<LoadInvitationsResult> loadInvitations(GoogleApiClient client) {
		// Answered at once from memory; the library loads invitations from the Play Games servers.
		List<Invitation> invitations = new ArrayList<>(pending(Games.Players.getCurrentPlayer(client).getPlayerId()));
		return new PendingResult<>(new LoadInvitationsResult(new InvitationBuffer(invitations)));
	}

	/** The inbox screen: the pending invitations in its extra "invitations". */
	public synchronized Intent getInvitationInboxIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_INVITATIONS").putParcelableArrayListExtra("invitations",
				new ArrayList<>(pending(Games.Players.getCurrentPlayer(client).getPlayerId())));
	}

	/** The room service's side: an invitation for that player. */
	public synchronized void send(String playerId, Invitation invitation) {
		pending(playerId).add(invitation);
		if (listeners.containsKey(playerId)) {
			listeners.get(playerId).onInvitationReceived(invitation);
		}
	}

	/** The room service's side: takes the player's invitation with that id, or null. */
	public synchronized Invitation take(String playerId, String invitationId) {
		for (Invitation invitation : pending(playerId)) {
			if (invitation.getInvitationId().equals(invitationId)) {
				pending(playerId).remove(invitation);
				return invitation;
			}
		}
		return null;
	}

	public static class LoadInvitationsResult {
		private final InvitationBuffer invitations;

		LoadInvitationsResult(InvitationBuffer invitations) {
			this.invitations = invitations;
		}

		public Status getStatus() {
			return Status.SUCCESS;
		}

		public InvitationBuffer getInvitations() {
			return invitations;
		}
	}
}
