package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play games' achievements: each player's unlocked achievements and the steps
 * of incremental ones are kept in memory; the achievements screen's intent carries them.
 */
public class Achievements {
	/** Per player: achievement id to true when unlocked, or to its step count. */
	private final Map<String, Bundle> kept = new HashMap<>();

	private Bundle kept(GoogleApiClient client) {
		return kept.computeIfAbsent(Games.Players.getCurrentPlayer(client).getPlayerId(), k -> new Bundle());
	}

	public synchronized void unlock(GoogleApiClient client, String id) {
		kept(client).putBoolean(id, true);
	}

	public synchronized void increment(GoogleApiClient client, String id, int numSteps) {
		Bundle achievements = kept(client);
		// Steps add up without limit here, whereas the real service stops at the achievement's
		// total.
		achievements.putInt(id, achievements.getInt(id) + numSteps);
	}

	public synchronized Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS").putExtras(kept(client));
	}
}
