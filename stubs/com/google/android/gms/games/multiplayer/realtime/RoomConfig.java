package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Play games' RoomConfig: the listeners and settings a room is created or joined with. */
public class RoomConfig {
	final RoomUpdateListener roomUpdateListener;
	RealTimeMessageReceivedListener messageReceivedListener;
	RoomStatusUpdateListener roomStatusUpdateListener;
	String invitationId;
	int variant;
	final List<String> invitees = new ArrayList<>();

	private RoomConfig(RoomUpdateListener roomUpdateListener) {
		this.roomUpdateListener = roomUpdateListener;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(new RoomConfig(listener));
	}

	/**
	 * The bit mask is dropped here, while the library puts it in the criteria too.
	 */
	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
		criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
		return criteria;
	}

	public static class Builder {
		private final RoomConfig config;

		private Builder(RoomConfig config) {
			this.config = config;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			config.messageReceivedListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			config.roomStatusUpdateListener = listener;
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId) {
			config.invitationId = invitationId;
			return this;
		}

		public Builder setVariant(int variant) {
			config.variant = variant;
			return this;
		}

		public Builder addPlayersToInvite(List<String> playerIds) {
			config.invitees.addAll(playerIds);
			return this;
		}

		/** The in-process service matches no strangers: only invited players join. */
		public Builder setAutoMatchCriteria(Bundle criteria) {
			return this;
		}

		public RoomConfig build() {
			return config;
		}
	}
}
