/*
 * Wraps Play Games achievement calls for the launcher. Each public method posts its work to the
 * Android UI thread, where LoginHelper is asked for network and sign-in state when the work runs.
 * The Games.Achievements call is made only when both hold; showAchievements shows a toast
 * otherwise, and the other two methods do nothing.
 */
package com.welnorio.wordpuzzle.en.android;

import android.widget.Toast;

import com.google.android.gms.games.Games;

public class AchievementHelper {

	private AndroidLauncher androidLauncher;
	private LoginHelper loginHelper;
	private GameHelper gameHelper;
	/**
	 * Request code for the achievements screen; its result comes back through
	 * AndroidLauncher.onActivityResult.
	 */
	protected static final int REQUEST_ACHIEVEMENTS = 1010101;

	public AchievementHelper(final AndroidLauncher activity,
			final LoginHelper loginHelper, final GameHelper gameHelper) {
		this.androidLauncher = activity;
		this.loginHelper = loginHelper;
		this.gameHelper = gameHelper;
	}

	/**
	 * Unlock achievement by Id. Ignored if device is not connected to the
	 * Internet or user is not signed in.
	 * 
	 * **/
	public void unlockAchievement(final String id) {
		try {
			androidLauncher.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (loginHelper.isNetAvailable()
							&& loginHelper.isSignedIn()) {
						// unlock achievement
						Games.Achievements.unlock(gameHelper.getApiClient(), id);
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * The step count is passed through unchanged, so an increment of 2 adds two steps to an
	 * incremental achievement.
	 */
	public void incrementAchievement(final String id, final int increment) {
		try {
			androidLauncher.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (loginHelper.isNetAvailable()
							&& loginHelper.isSignedIn()) {
						// Increment achievement
						Games.Achievements.increment(gameHelper.getApiClient(), id,
								increment);
					}
				}
			});
		} catch (Exception e) {
		}
	}

	public void showAchievements() {
		try {
			androidLauncher.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (loginHelper.isNetAvailable()
							&& loginHelper.isSignedIn()) {
						// show achievements
						androidLauncher.startActivityForResult(Games.Achievements
								.getAchievementsIntent(gameHelper.getApiClient()),
								REQUEST_ACHIEVEMENTS);
					} else {
						// The text comes from a string resource, so it follows the device
						// language.
						Toast.makeText(androidLauncher,
								androidLauncher.getString(R.string.achievement_not_logged_in),
								Toast.LENGTH_LONG).show();
					}
				}
			});
		} catch (Exception e) {
		}
	}

}
