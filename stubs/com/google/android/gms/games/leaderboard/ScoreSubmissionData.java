package com.google.android.gms.games.leaderboard;

/** Stand-in for Google Play games' answer to a submitted score: one Result per time span. */
public class ScoreSubmissionData {
	/**
	 * The daily slot stays null here, where the library also reports a daily result.
	 */
	private final Result[] results = new Result[3];

	ScoreSubmissionData(long score, boolean weeklyBest, boolean allTimeBest) {
		results[LeaderboardVariant.TIME_SPAN_WEEKLY] = new Result(score, weeklyBest);
		results[LeaderboardVariant.TIME_SPAN_ALL_TIME] = new Result(score, allTimeBest);
	}

	public Result getScoreResult(int timeSpan) {
		return results[timeSpan];
	}

	public static final class Result {
		public final String formattedScore;
		/** Whether the score beats the best kept for this time span. */
		public final boolean newBest;

		Result(long score, boolean newBest) {
			this.formattedScore = String.valueOf(score);
			this.newBest = newBest;
		}
	}
}
