/*
 * Connects the game to Google Play Games leaderboards: it picks a leaderboard ID from the current
 * game preferences, submits scores to it, opens the leaderboard screen and shows a toast when a
 * result is a new record. Submitting and showing run on the UI thread of the launcher activity.
 * Both are gated on the network flag and sign-in state kept by LoginHelper. Results arrive
 * asynchronously through the two inner callbacks, which hold no state of their own. Multiplayer
 * wins are counted by reading the player's current multiplayer score and writing it back increased
 * by one.
 */
package com.welnorio.wordpuzzle.en.android;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorio.wordpuzzle.model.BoardType;
import com.welnorio.wordpuzzle.model.GameLength;
import com.welnorio.wordpuzzle.model.GameType;
import com.welnorio.wordpuzzle.util.GamePreferences;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;

public class LeaderboardHelper {
	/**
	 * Request code passed to startActivityForResult when the leaderboard screen is opened.
	 */
	private static final int REQUEST_LEADERBOARD = 11111;

	private AndroidLauncher androidLauncher;
	private LoginHelper loginHelper;
	private GameHelper gameHelper;
	/**
	 * Each callback is created once in the constructor and reused for every request.
	 */
	private MyLeaderBoardSubmitScoreCallback myLeaderBoardSubmitScoreCallback;
	private MyMultiplayerLeaderBoardSubmitScoreCallback myMultiplayerLeaderBoardSubmitScoreCallback;
		
	public LeaderboardHelper(AndroidLauncher androidLauncher,
			LoginHelper loginHelper, GameHelper gameHelper) {
		 this.androidLauncher = androidLauncher;
		 this.loginHelper = loginHelper;
		 this.gameHelper = gameHelper;
		 this.myLeaderBoardSubmitScoreCallback = new MyLeaderBoardSubmitScoreCallback();
		 this.myMultiplayerLeaderBoardSubmitScoreCallback = new MyMultiplayerLeaderBoardSubmitScoreCallback();
	}
	
	
	/**
	 * Does nothing when the network flag is false or the player is not signed in. The toast for a
	 * new best comes later from myLeaderBoardSubmitScoreCallback.
	 */
	public void submitScore(final int score) {
		try {
        	androidLauncher.runOnUiThread(new Runnable() {
        		public void run() {        			
			        // isNetAvailable returns the cached value from the last
			        // LoginHelper.computeNetAvailable call; it does not probe the network here.
			        if (loginHelper.isNetAvailable() && loginHelper.isSignedIn()) {						        	
			        	Games.Leaderboards.
			        	submitScoreImmediate(gameHelper.getApiClient(), getLeaderboardId(), score).
			        		setResultCallback(myLeaderBoardSubmitScoreCallback);
			        }      			
        		}
        	});
		} catch (Exception e) {
		}
	}
	
	/**
	 * Reads the all-time public multiplayer score first; the submission itself happens in
	 * MyMultiplayerLeaderBoardSubmitScoreCallback once that score arrives.
	 */
	public void submitMultiplayerVictory() {				
		Games.Leaderboards.
		loadCurrentPlayerLeaderboardScore(gameHelper.getApiClient(), 
				androidLauncher.getString(R.string.lb_multiplayer),
				LeaderboardVariant.TIME_SPAN_ALL_TIME,
				LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(myMultiplayerLeaderBoardSubmitScoreCallback);
	}			
	
	public void showLeaderboard() {
		try {
        	androidLauncher.runOnUiThread(new Runnable() {
        		public void run() {        			
			        // Without a connection or sign-in, a "not logged in" toast is shown instead of
			        // the leaderboard.
			        if (loginHelper.isNetAvailable() && loginHelper.isSignedIn()) {						        	
				        Intent intent = Games.Leaderboards.getLeaderboardIntent(
				        		gameHelper.getApiClient(), getLeaderboardId());
				        androidLauncher.startActivityForResult(intent, REQUEST_LEADERBOARD);
			        } 
			        else {
			        	Toast.makeText(androidLauncher, 
			        			androidLauncher.getString(R.string.leaderboard_not_logged_in), Toast.LENGTH_LONG).show();
				    }      			
        		}
        	});
		} catch (Exception e) {
		}
	}
	
	/**
	 * Game preferences store enums as ordinals, so each branch compares against ordinal().
	 * Example: a single-player REGULAR_4x4 board with MIN_3 length returns lb_4x4_3mins. Any
	 * multiplayer game uses lb_multiplayer whatever its board or length. A board and length pair
	 * with no match falls through to lb_3x3_2mins.
	 */
	public String getLeaderboardId() {
		String leaderboardId;
		if (GamePreferences.INSTANCE.gameType == GameType.MULTI_PLAYER.ordinal()) {
			leaderboardId = androidLauncher.getString(R.string.lb_multiplayer);
		}
		else {
			if (GamePreferences.INSTANCE.boardType == BoardType.REGULAR_3x3.ordinal()) {	
				if (GamePreferences.INSTANCE.gameLength == GameLength.MIN_2.ordinal()) {
					return androidLauncher.getString(R.string.lb_3x3_2mins);
				}
				else if (GamePreferences.INSTANCE.gameLength == GameLength.MIN_3.ordinal()) {
					return androidLauncher.getString(R.string.lb_3x3_3mins);
				}
				else if (GamePreferences.INSTANCE.gameLength == GameLength.MIN_4.ordinal()) {
					return androidLauncher.getString(R.string.lb_3x3_4mins);
				}
				else if (GamePreferences.INSTANCE.gameLength == GameLength.MIN_5.ordinal()) {
					return androidLauncher.getString(R.string.lb_3x3_5mins);
				}
			}
			else if (GamePreferences.INSTANCE.boardType == BoardType.REGULAR_4x4.ordinal()) {
				if (GamePreferences.INSTANCE.gameLength == GameLength.MIN_2.ordinal()) {
					return androidLauncher.getString(R.string.lb_4x4_2mins);
				}
				else if (GamePreferences.INSTANCE.gameLength == GameLength.MIN_3.ordinal()) {
					return androidLauncher.getString(R.string.lb_4x4_3mins);
				}
				else if (GamePreferences.INSTANCE.gameLength == GameLength.MIN_4.ordinal()) {
					return androidLauncher.getString(R.string.lb_4x4_4mins);
				}
				else if (GamePreferences.INSTANCE.gameLength == GameLength.MIN_5.ordinal()) {
					return androidLauncher.getString(R.string.lb_4x4_5mins);
				}
			}
			else if (GamePreferences.INSTANCE.boardType == BoardType.REGULAR_5x5.ordinal()) {
				if (GamePreferences.INSTANCE.gameLength == GameLength.MIN_2.ordinal()) {
					return androidLauncher.getString(R.string.lb_5x5_2mins);
				}
				else if (GamePreferences.INSTANCE.gameLength == GameLength.MIN_3.ordinal()) {
					return androidLauncher.getString(R.string.lb_5x5_3mins);
				}
				else if (GamePreferences.INSTANCE.gameLength == GameLength.MIN_4.ordinal()) {
					return androidLauncher.getString(R.string.lb_5x5_4mins);
				}
				else if (GamePreferences.INSTANCE.gameLength == GameLength.MIN_5.ordinal()) {
					return androidLauncher.getString(R.string.lb_5x5_5mins);
				}
			}
			
			// Reached only when no board and length branch above returned.
			leaderboardId = androidLauncher.getString(R.string.lb_3x3_2mins);
		}			
		
		return leaderboardId;
	}
			
	/**
	 * Shows msg in a toast built from high_score_layout, centred vertically, in place of the
	 * default toast look.
	 */
	public void showMsg(String msg) {
		LayoutInflater inflater = androidLauncher.getLayoutInflater();  
		View layout = inflater.inflate(R.layout.high_score_layout,  
		                               androidLauncher.findViewById(R.id.high_score_layout));  
		TextView text = layout.findViewById(R.id.text1);  
		text.setText(msg);		
		Toast toast = new Toast(androidLauncher.getApplicationContext());  
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);  
		toast.setDuration(Toast.LENGTH_LONG);  
		toast.setView(layout);  
		toast.show();					
	}
	
    /**
     * Checks the all-time result first. The weekly result is checked only when the all-time score
     * is not a new best, so at most one record message appears per submission. A failed status
     * shows nothing.
     */
    class MyLeaderBoardSubmitScoreCallback implements ResultCallback<Leaderboards.SubmitScoreResult> {
        @Override
        public void onResult(Leaderboards.SubmitScoreResult result) {
            if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                ScoreSubmissionData.Result scoreResult = result.getScoreData().getScoreResult(LeaderboardVariant.TIME_SPAN_ALL_TIME);
                if (scoreResult.newBest) {
                	String formattedScore = scoreResult.formattedScore;
                	String msg = String.format(
                			androidLauncher.getString(R.string.leaderboard_all_time_record), 
                			formattedScore); 
                	showMsg(msg);                		
                }
                else {
                	scoreResult = result.getScoreData().getScoreResult(LeaderboardVariant.TIME_SPAN_WEEKLY);
                    if (scoreResult.newBest) {
                    	String formattedScore = scoreResult.formattedScore;
                    	String msg = String.format(
                    			androidLauncher.getString(R.string.leaderboard_weekly_record), 
                    			formattedScore);
                    	showMsg(msg);                		
                    }                	
                }
            }
        }
    }

    /**
     * Turns a multiplayer victory into a leaderboard increment: the loaded raw score plus one is
     * submitted to lb_multiplayer. Example: a stored score of 7 submits 8.
     */
    class MyMultiplayerLeaderBoardSubmitScoreCallback implements ResultCallback<Leaderboards.LoadPlayerScoreResult> {
        @Override
        public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
            if (loadPlayerScoreResult != null) {
                if (loadPlayerScoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {                	
                    // A player with no multiplayer score yet keeps 0 here, so the first victory
                    // submits 1.
                    long score = 0;
                	if (loadPlayerScoreResult.getScore() != null) {
                        score = loadPlayerScoreResult.getScore().getRawScore();
                	}
                    Games.Leaderboards.
	                	submitScore(gameHelper.getApiClient(),
	                			androidLauncher.getString(R.string.lb_multiplayer),
	                			score + 1);                                    	
                }
            }
        }
    }    	
}
