/*
 * Android activity that hosts the libGDX game and serves as its ActionResolver. onCreate builds
 * the Play Games, login, ads, leaderboard and achievement helpers, creates the Main game with this
 * activity as resolver, and places the ad banner above the game view. Most resolver methods
 * forward to one helper; the multiplayer ones go through getMultiplayerHelper, which creates that
 * helper on first use. Dialog work is posted to the UI thread because the game calls in from its
 * render thread. Every activity result is passed on to both the game helper and the multiplayer
 * helper.
 */
package com.welnorio.wordpuzzle.en.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.welnorio.wordpuzzle.ActionResolver;
import com.welnorio.wordpuzzle.DirectedGame;
import com.welnorio.wordpuzzle.Main;
import com.welnorio.wordpuzzle.en.android.ads.AdsHelper;
import com.welnorio.wordpuzzle.en.android.multiplayer.MultiplayerHelper;
import com.welnorio.wordpuzzle.en.android.tasks.CheckUpdatesTask;
import com.welnorio.wordpuzzle.messages.PlayerInfoMessage;
import com.welnorio.wordpuzzle.messages.WordFoundMessage;
import com.welnorio.wordpuzzle.model.BoardType;
import com.welnorio.wordpuzzle.model.GameBoard;
import com.welnorio.wordpuzzle.model.GameLength;
import com.welnorio.wordpuzzle.model.Player;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.List;

public class AndroidLauncher extends AndroidApplication implements
		ActionResolver, MoPubView.BannerAdListener {

	private LoginHelper loginHelper;
	private AdsHelper adsHelper;
	private GameHelper gameHelper;
	private LeaderboardHelper leaderboardHelper;
	private AchievementHelper achievementHelper;
	private MultiplayerHelper multiplayerHelper;
	/**
	 * The Main instance given to initializeForView; the multiplayer helper receives it too when it
	 * is first created.
	 */
	protected DirectedGame game;
	private CheckUpdatesTask checkUpdatesTask;
	/**
	 * Single progress dialog that dialogStateChange shows and hides; each show replaces its
	 * message.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// game services client flag
		gameHelper = new GameHelper(this, 1);
		loginHelper = new LoginHelper(this, gameHelper);
		gameHelper.setup(loginHelper);
		gameHelper.setShowErrorDialogs(true);
		adsHelper = new AdsHelper(this);
		leaderboardHelper = new LeaderboardHelper(this, loginHelper, gameHelper);
		achievementHelper = new AchievementHelper(this, loginHelper, gameHelper);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		// The game gets this activity as its ActionResolver, so each interface call lands in the
		// methods below.
		game = new Main(this);
		View gameView = initializeForView(game, config);

		LinearLayout layout = new LinearLayout(this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);

		// The layout is vertical and the banner is added first, so it sits above the game view.
		layout.addView(adsHelper.getMoPubView());
		layout.addView(gameView);
		setContentView(layout);

		checkUpdatesTask = new CheckUpdatesTask();
		dialog = new ProgressDialog(this);
		// The dialog is anchored to the bottom of the screen and cannot be closed with the back
		// key.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setCancelable(false);
	}

	private String getVersionNumber() {
		// Returns the versionName from the package info, or the empty string if the package lookup
		// fails.
		String versionName = "";

		PackageManager manager = getPackageManager();

		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;

		} catch (NameNotFoundException e) {
			Log.e("Acme-Szokereso", e.getLocalizedMessage());
		}

		return versionName;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Network availability is recomputed on every resume.
		loginHelper.computeNetAvailable();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The banner is destroyed before the activity's own teardown; the null check covers an ads
		// helper that has no view.
		if (adsHelper.getMoPubView() != null) {
			adsHelper.getMoPubView().destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean isNetworkAvailable() {
		return loginHelper.isNetAvailable();
	}

	@Override
	public void showAds(boolean isShow) {
		adsHelper.showAds(isShow);
	}

	@Override
	public void login() {
		loginHelper.login();
	}

	@Override
	public void logout() {
		loginHelper.logout();

	}

	@Override
	public boolean isSignedIn() {
		return loginHelper.isSignedIn();
	}

	@Override
	public boolean isConnecting() {
		return loginHelper.isConnecting();
	}

	@Override
	public void invitePlayers(BoardType boardType, GameLength gameLength) {
		getMultiplayerHelper().invitePlayers(boardType, gameLength);
	}

	@Override
	public int getMultiplayerBoardType() {
		return getMultiplayerHelper().getMultiplayerBoardType();
	}

	@Override
	public int getMultiplayerGameLength() {
		return getMultiplayerHelper().getMultiplayerGameLength();
	}

	@Override
	public void checkoutInvitations() {
		getMultiplayerHelper().checkoutInvitations();
	}

	@Override
	public void onActivityResult(final int requestCode,
			final int responseCode, final Intent intent) {
		// Results are handled on the UI thread, and gameHelper sees each one before the
		// multiplayer helper, which is created here if it does not exist yet.
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gameHelper.onActivityResult(requestCode, responseCode, intent);
					getMultiplayerHelper().onActivityResult(requestCode,
							responseCode, intent);
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Passes sign-in completion to the multiplayer helper, creating it if needed.
	 */
	public void onSignInSucceeded() {
		getMultiplayerHelper().onSignInSucceeded();
	}

	@Override
	public boolean isInvitationReceived() {
		return getMultiplayerHelper().isHasPendingInvitation();
	}

	/**
	 * Builds the multiplayer helper on the first call; it depends on loginHelper, gameHelper and
	 * game, so it must not be reached before onCreate has set them.
	 */
	public MultiplayerHelper getMultiplayerHelper() {
		if (multiplayerHelper == null) {
			multiplayerHelper = new MultiplayerHelper(this, loginHelper,
					gameHelper, game);
		}

		return multiplayerHelper;
	}

	@Override
	public void submitScore(int score) {
		leaderboardHelper.submitScore(score);

	}

	@Override
	public void submitMultiplayerVictory() {
		leaderboardHelper.submitMultiplayerVictory();
	}

	@Override
	public void showLeaderboard() {
		leaderboardHelper.showLeaderboard();

	}

	@Override
	public void unlockAchievement(String id) {
		achievementHelper.unlockAchievement(id);
	}

	@Override
	public void incrementAchievement(String id, int increment) {
		achievementHelper.incrementAchievement(id, increment);
	}

	@Override
	public void showAchievements() {
		achievementHelper.showAchievements();
	}

	@Override
	public void dialogStateChange(boolean isShow, final String message) {
		// Both branches post to the UI thread because Android dialogs may only be touched there,
		// while the game calls in from its render thread.
		if (isShow) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					dialog.setMessage(message);
					dialog.show();
				}

			});
		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					dialog.dismiss();
				}
			});

		}

	}

	@Override
	public GameBoard getMultiplayerGameBoard() {
		return getMultiplayerHelper().getGameBoard();
	}

	@Override
	public boolean isMultiplayerSetup() {
		return getMultiplayerHelper().isMultiplayerSetup();
	}

	@Override
	public void setMultiplayerGameStarted() {
		getMultiplayerHelper().setPlaying(true);
		getMultiplayerHelper().setMultiplayerSetup(false);
	}

	@Override
	public void clearMultiplayerRoles() {
		getMultiplayerHelper().clearMultiplayerRoles();
	}

	@Override
	public void sendNotificationWordFound(String word) {
		final MultiplayerHelper multiplayerHelper = getMultiplayerHelper();
		// Each multiplayer notification goes through the helper's message handler, addressed to
		// the helper's current room.
		multiplayerHelper.getMessageHandler().sendNotificationWordFound(
				multiplayerHelper.getRoom(), word);
	}

	@Override
	public void sendEmail(String emailaddress, String subject, String emailtext) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// EXTRA_EMAIL expects an array of addresses, so the single address is wrapped in one.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { emailaddress });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailtext);

		// The message/rfc822 type limits the chooser to apps that handle email.
		emailIntent.setType("message/rfc822");

		this.startActivity(Intent.createChooser(emailIntent,
				"Choose an Email client :"));

	}

	@Override
	public List<Player> getPlayersInfo() {
		return getMultiplayerHelper().getPlayersInfo();
	}

	@Override
	public WordFoundMessage getWordFoundNotification() {
		// Takes the first word-found message held by the message handler.
		return getMultiplayerHelper().getMessageHandler().getFirstMessage();
	}

	@Override
	public void sendNotificationFinished() {
		final MultiplayerHelper multiplayerHelper = getMultiplayerHelper();
		multiplayerHelper.getMessageHandler().sendNotificationFinished(
				multiplayerHelper.getRoom());
	}

	@Override
	public boolean isEverybodyFinished() {
		final MultiplayerHelper multiplayerHelper = getMultiplayerHelper();
		// Answered for the current room, like isEverybodyReady.
		return multiplayerHelper.getMessageHandler().isEverybodyFinished(
				multiplayerHelper.getRoom());
	}

	@Override
	public void leaveMultiplayerRoom() {
		getMultiplayerHelper().leaveMultiplayerRoom();
	}

	@Override
	public void sendNotificationReady() {
		final MultiplayerHelper multiplayerHelper = getMultiplayerHelper();
		multiplayerHelper.getMessageHandler().sendNotificationReady(
				multiplayerHelper.getRoom());
	}

	@Override
	public boolean isEverybodyReady() {
		final MultiplayerHelper multiplayerHelper = getMultiplayerHelper();
		return multiplayerHelper.getMessageHandler().isEverybodyReady(
				multiplayerHelper.getRoom());
	}

	@Override
	public void onBannerClicked(MoPubView arg0) {

	}

	@Override
	public void onBannerCollapsed(MoPubView arg0) {

	}

	@Override
	public void onBannerExpanded(MoPubView arg0) {

	}

	@Override
	public void onBannerFailed(MoPubView arg0, MoPubErrorCode arg1) {

	}

	@Override
	public void onBannerLoaded(MoPubView arg0) {

	}

	@Override
	public String getPlayerLeavingTheRoom() {
		return getMultiplayerHelper().getPlayerLeavingTheRoom();
	}

	@Override
	public void showOKDialog(final String title, final String message) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A new dialog is built on each call; this local is separate from the progress
				// dialog field.
				Dialog dialog = DialogUtil.getDialog(AndroidLauncher.this,
						title, message);
				dialog.show();
			}
		});

	}

	@Override
	public void startImAliveMsgTimer() {
		getMultiplayerHelper().startImAliveMsgTimer();
	}

	@Override
	public void stopImAliveMsgTimer() {
		getMultiplayerHelper().stopImAliveMsgTimer();
	}

	@Override
	public void handleAllOpponentsLeftInGame() {
		getMultiplayerHelper().handleAllOpponentsLeftInGame();
	}

	@Override
	public PlayerInfoMessage getReceivedPlayerInfo() {
		return getMultiplayerHelper().getReceivedPlayerInfo();
	}

	@Override
	public boolean isUpdateAvailable() {
		// Reads the result held by the update task that startCheckingUpdateAvailability starts.
		return checkUpdatesTask.getResult();
	}

	@Override
	public void startCheckingUpdateAvailability() {
		// The check starts only when a network is available; it passes the installed version name
		// and the application URL string resource to the task.
		if (isNetworkAvailable()) {
			checkUpdatesTask.execute(getVersionNumber(),
					getText(R.string.gamehelper_application_url).toString());
		}
	}

}
