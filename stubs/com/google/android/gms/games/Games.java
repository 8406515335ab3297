package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

/**
 * Stand-in for Google Play games services, which cannot be had here: a plain service in this
 * process. Each GoogleApiClient is its own player; leaderboards, achievements, invitations and
 * rooms are kept in memory by the parts below and answered from there.
 */
public final class Games {
	/** The invited players' ids in the select-opponents result. */
	public static final String EXTRA_PLAYER_IDS = "players";
	public static final Players Players = new Players();
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Achievements Achievements = new Achievements();
	public static final Invitations Invitations = new Invitations();
	public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
}
