package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play games' leaderboards: each player's best score on each board is kept in
 * memory, all-time and for the current week (which starts on Monday), and answered from there.
 */
public class Leaderboards {
	/** Per player and board: all-time best, weekly best, the Monday (epoch day) of that week. */
	private final Map<String, long[]> kept = new HashMap<>();

	private long[] kept(GoogleApiClient client, String leaderboardId) {
		String key = Games.Players.getCurrentPlayer(client).getPlayerId() + " " + leaderboardId;
		return kept.computeIfAbsent(key, k -> new long[] { Long.MIN_VALUE, Long.MIN_VALUE, 0 });
	}

	/**
	 * Scores stay in this process's memory, not on the Play Games servers as in the library, and a
	 * higher score always wins here, even on a board that ranks smaller scores first.
	 */
	public synchronized PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client,
			String leaderboardId, long score) {
		long[] best = kept(client, leaderboardId);
		long week = LocalDate.now().with(DayOfWeek.MONDAY).toEpochDay();
		boolean weeklyBest = best[2] != week || score > best[1];
		boolean allTimeBest = score > best[0];
		if (weeklyBest) {
			best[1] = score;
			best[2] = week;
		}
		if (allTimeBest) {
			best[0] = score;
		}
		return new PendingResult<>(new SubmitScoreResult(new ScoreSubmissionData(score, weeklyBest, allTimeBest)));
	}

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		submitScoreImmediate(client, leaderboardId, score);
	}

	/** The player's kept all-time score, or no score; any collection holds just that. */
	public synchronized PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
			GoogleApiClient client, String leaderboardId, int timeSpan, int collection) {
		long[] best = kept(client, leaderboardId);
		boolean thisWeek = best[2] == LocalDate.now().with(DayOfWeek.MONDAY).toEpochDay();
		// Any span but all-time reads the weekly best, so a daily request gets the week's best,
		// unlike the library's separate daily board.
		long score = timeSpan == LeaderboardVariant.TIME_SPAN_ALL_TIME ? best[0] : thisWeek ? best[1] : Long.MIN_VALUE;
		return new PendingResult<>(new LoadPlayerScoreResult(score == Long.MIN_VALUE ? null : new LeaderboardScore(score)));
	}

	/** The leaderboard screen: its id and the player's kept all-time score (extras "leaderboardId", "score"). */
	public synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		long best = kept(client, leaderboardId)[0];
		Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		return best == Long.MIN_VALUE ? intent : intent.putExtra("score", best);
	}

	public static class SubmitScoreResult {
		private final ScoreSubmissionData scoreData;

		SubmitScoreResult(ScoreSubmissionData scoreData) {
			this.scoreData = scoreData;
		}

		public Status getStatus() {
			return Status.SUCCESS;
		}

		public ScoreSubmissionData getScoreData() {
			return scoreData;
		}
	}

	public static class LoadPlayerScoreResult {
		private final LeaderboardScore score;

		LoadPlayerScoreResult(LeaderboardScore score) {
			this.score = score;
		}

		public Status getStatus() {
			return Status.SUCCESS;
		}

		/** Null when the player has no score on the board. */
		public LeaderboardScore getScore() {
			return score;
		}
	}

	public static class LeaderboardScore {
		private final long rawScore;

		LeaderboardScore(long rawScore) {
			this.rawScore = rawScore;
		}

		public long getRawScore() {
			return rawScore;
		}
	}
}
