/*
 * Runs an AndroidLauncher built by Robolectric through sign-in, leaderboards, scores,
 * achievements, ads, email, dialogs and network loss. Each test then checks what the launcher left
 * behind: toasts, started intents or dialogs. startLauncher gives every test a fresh activity.
 * GamePreferences.INSTANCE is static and is not reset here, so each leaderboard test first sets
 * the fields the launcher reads when showLeaderboard is called. Started activities are read back
 * one at a time through nextStarted.
 */
package com.welnorio.wordpuzzle.en.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnorio.wordpuzzle.model.BoardType;
import com.welnorio.wordpuzzle.model.GameLength;
import com.welnorio.wordpuzzle.model.GameType;
import com.welnorio.wordpuzzle.util.GamePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher's jobs through its ActionResolver methods, with the games services' stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class,
		instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

	private ActivityController<AndroidLauncher> controller;
	private AndroidLauncher launcher;

	@Before
	public void startLauncher() {
		// setup() takes the activity through create, start and resume, so its views exist before
		// any test calls it. The controller is kept so a test can pause and resume the same
		// launcher later.
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
	}

	private Intent nextStarted() {
		// The shadow hands out each started intent once: a second call gives the next one, or null
		// when nothing more was started.
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void signsInAndOutWithToasts() {
		assertTrue(launcher.isNetworkAvailable());
		assertFalse(launcher.isSignedIn());
		launcher.login();
		assertTrue(launcher.isSignedIn());
		// login has already finished when it returns, so no connection is still pending.
		assertFalse(launcher.isConnecting());
		assertEquals("Signed in to Play Games.", ShadowToast.getTextOfLatestToast());
		launcher.logout();
		assertFalse(launcher.isSignedIn());
	}

	@Test
	public void showsLeaderboardOfPreferredBoardOnlyWhenSignedIn() {
		// Game type ordinal 0 with the 4x4 board and MIN_3 select the leaderboard whose id is
		// checked below.
		GamePreferences.INSTANCE.gameType = GameType.values()[0].ordinal();
		GamePreferences.INSTANCE.boardType = BoardType.REGULAR_4x4.ordinal();
		GamePreferences.INSTANCE.gameLength = GameLength.MIN_3.ordinal();
		launcher.showLeaderboard();
		assertEquals("Sign in to see the leaderboards.", ShadowToast.getTextOfLatestToast());
		// While signed out, only the toast appears and no leaderboard activity is started.
		assertNull(nextStarted());
		launcher.login();
		launcher.showLeaderboard();
		// The id follows the preferred board and length: REGULAR_4x4 with MIN_3 gives
		// lb_4x4_3mins.
		assertEquals("lb_4x4_3mins", nextStarted().getStringExtra("leaderboardId"));
	}

	@Test
	public void submittedScoreShowsRecordOnlyWhenBeaten() {
		GamePreferences.INSTANCE.gameType = 0;
		GamePreferences.INSTANCE.boardType = BoardType.REGULAR_3x3.ordinal();
		GamePreferences.INSTANCE.gameLength = GameLength.MIN_2.ordinal();
		launcher.login();
		launcher.submitScore(120);
		// A new record is shown as a toast with its own view, so its text is read through
		// R.id.text1 rather than getTextOfLatestToast.
		TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text1);
		assertEquals("New all-time record: 120", text.getText().toString());
		int toasts = ShadowToast.shownToastCount();
		launcher.submitScore(90);
		// 90 does not beat the kept 120, so no further toast is shown.
		assertEquals(toasts, ShadowToast.shownToastCount());
		launcher.showLeaderboard();
		// The leaderboard intent carries the best kept score for the preferred board, 120, not the
		// later 90.
		assertEquals(120, nextStarted().getLongExtra("score", 0));
	}

	@Test
	public void multiplayerVictoryAddsOneToKeptScore() {
		launcher.login();
		launcher.submitMultiplayerVictory();
		launcher.submitMultiplayerVictory();
		// The game type is set only after the victories because only showLeaderboard reads it; two
		// victories of one each give 2.
		GamePreferences.INSTANCE.gameType = GameType.MULTI_PLAYER.ordinal();
		launcher.showLeaderboard();
		Intent shown = nextStarted();
		assertEquals("lb_multiplayer", shown.getStringExtra("leaderboardId"));
		assertEquals(2, shown.getLongExtra("score", 0));
	}

	@Test
	public void achievementsAreKeptAndShownWhenSignedIn() {
		launcher.showAchievements();
		assertEquals("Sign in to see the achievements.", ShadowToast.getTextOfLatestToast());
		// This unlock comes before sign-in and is not kept, which is why level1 is absent below.
		launcher.unlockAchievement("level1");
		launcher.login();
		launcher.unlockAchievement("level2");
		launcher.incrementAchievement("games", 1);
		// Increments add up: 1 then 2 give 3.
		launcher.incrementAchievement("games", 2);
		launcher.showAchievements();
		Intent shown = nextStarted();
		assertFalse(shown.hasExtra("level1"));
		assertTrue(shown.getBooleanExtra("level2", false));
		assertEquals(3, shown.getIntExtra("games", 0));
	}

	@Test
	public void adsAreShownAndHidden() {
		ViewGroup content = launcher.findViewById(android.R.id.content);
		// The banner is taken as the first child of the first child of the content view.
		View banner = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		launcher.showAds(false);
		// Idling runs any work showAds queued on the main looper before the visibility is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());
		launcher.showAds(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void emailGoesToChooserWithAddressSubjectAndText() {
		launcher.sendEmail("a@b.c", "Words", "wrong: xyz");
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The email intent travels inside the chooser as its EXTRA_INTENT.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "a@b.c" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Words", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("wrong: xyz", email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void okDialogShowsTitleAndText() {
		launcher.showOKDialog("Release notes", "New boards");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Release notes", shadowOf(dialog).getTitle().toString());
		assertEquals("New boards", shadowOf(dialog).getMessage().toString());
		// The positive button closes the dialog; idling lets the dismissal run.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void progressDialogIsShownAndDismissed() {
		launcher.dialogStateChange(true, "Connecting to Room");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog);
		assertTrue(dialog.isShowing());
		// The text is ignored when hiding; the same progress dialog is dismissed.
		launcher.dialogStateChange(false, "");
		assertFalse(dialog.isShowing());
	}

	@Test
	public void withoutNetworkNothingSignsIn() {
		ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Pausing and resuming lets the launcher see the lost network before it is asked.
		controller.pause().resume();
		assertFalse(launcher.isNetworkAvailable());
		launcher.login();
		assertFalse(launcher.isSignedIn());
	}
}
