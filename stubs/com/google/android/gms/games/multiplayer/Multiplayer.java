package com.google.android.gms.games.multiplayer;

/** Stand-in for Google Play games' multiplayer intent extras. */
public final class Multiplayer {
	/** The chosen invitation in the inbox result, or the one the game was opened with. */
	public static final String EXTRA_INVITATION = "invitation";
	public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players";
	public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";
}
