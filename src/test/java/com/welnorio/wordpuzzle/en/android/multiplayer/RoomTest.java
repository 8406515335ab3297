/*
 * Plays a whole real-time room between two signed-in launchers in one process, where the messages
 * one sends are read by the other's MultiplayerHelper. The first test follows one path in order:
 * invitation and acceptance, board sync, ready and found-word notices, finishing, a dead-player
 * timeout and leaving. The second test covers a room that cannot be joined. Several launcher
 * getters hand out each notice only once, so a second read gives null. The test checks that after
 * each message.
 */
package com.welnorio.wordpuzzle.en.android.multiplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.welnorio.wordpuzzle.en.android.AndroidLauncher;
import com.welnorio.wordpuzzle.en.android.ShadowAndroidGraphics;
import com.welnorio.wordpuzzle.messages.PlayerInfoMessage;
import com.welnorio.wordpuzzle.messages.WordFoundMessage;
import com.welnorio.wordpuzzle.model.BoardType;
import com.welnorio.wordpuzzle.model.GameBoard;
import com.welnorio.wordpuzzle.model.GameLength;
import com.welnorio.wordpuzzle.structure.Word;
import com.welnorio.wordpuzzle.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

/** Two launchers in one process play a room of the in-process games service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class RoomTest {

	/**
	 * A WordFoundMessage subclass declared outside the messages package. It checks that the
	 * receiver rejects it even though it is a WordFoundMessage.
	 */
	static class OtherWordFoundMessage extends WordFoundMessage {
		OtherWordFoundMessage(String playerId, String word) { super(playerId, word); }
	}

	private static AndroidLauncher signedInLauncher() {
		// Each launcher is built and signed in separately; both reach the same process-wide games
		// service, so they can see each other.
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		launcher.login();
		return launcher;
	}

	private static String name(MultiplayerHelper helper) {
		// The display name from the games API is what the invitation toast and the player info are
		// compared with.
		return Games.Players.getCurrentPlayer(helper.getGameHelper().getApiClient()).getDisplayName();
	}

	/**
	 * A TreeSet sorts the words, so first() picks the same word every run, and two boards compare
	 * equal when their word sets match.
	 */
	private static TreeSet<String> words(GameBoard board) {
		TreeSet<String> words = new TreeSet<>();
		for (Word word : board.getSetOfValidWords())
			words.add(word.getWord());
		return words;
	}

	@Test
	public void aPlayerInvitesAnotherWhoAcceptsAndTheyPlayTheServersBoardToTheEnd() throws Exception {
		AndroidLauncher host = signedInLauncher();
		AndroidLauncher guest = signedInLauncher();
		MultiplayerHelper hostHelper = host.getMultiplayerHelper();
		MultiplayerHelper guestHelper = guest.getMultiplayerHelper();
		String guestPlayer = guestHelper.getMyPlayerId();

		// the menu saves the choice, then invites for it
		GamePreferences.INSTANCE.boardType = BoardType.REGULAR_4x4.ordinal();
		GamePreferences.INSTANCE.gameLength = GameLength.MIN_3.ordinal();
		// invitePlayers starts the opponent picker for a result rather than building a room at
		// once.
		host.invitePlayers(GamePreferences.INSTANCE.getBoardType(), GamePreferences.INSTANCE.getGameLength());
		Intent select = shadowOf(host).getNextStartedActivityForResult().intent;
		// The action is compared with the one Games builds for one to three opponents.
		assertEquals(Games.RealTimeMultiplayer.getSelectOpponentsIntent(null, 1, 3).getAction(), select.getAction());
		// The picker's answer is handed back by hand, naming only the guest.
		host.onActivityResult(MultiplayerHelper.RC_SELECT_PLAYERS, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList(guestPlayer))));
		// A waiting dialog stays open until the room connects.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		assertEquals(name(hostHelper) + " invited you to a game.", ShadowToast.getTextOfLatestToast());
		assertTrue(guest.isInvitationReceived());
		guest.checkoutInvitations();
		// The inbox activity receives the pending invitations as a parcelable list.
		ArrayList<Invitation> inbox = shadowOf(guest).getNextStartedActivity().getParcelableArrayListExtra("invitations");
		assertEquals(1, inbox.size());
		// Returning the invitation from the inbox accepts it, and the room connects before this
		// call returns.
		guest.onActivityResult(MultiplayerHelper.RC_INVITATION_INBOX, Activity.RESULT_OK,
				new Intent().putExtra(Multiplayer.EXTRA_INVITATION, inbox.get(0)));

		// connected: the server (the host, p1) made the board and sent it to the guest
		assertTrue(hostHelper.isServer());
		assertFalse(guestHelper.isServer());
		for (AndroidLauncher launcher : new AndroidLauncher[] { host, guest }) {
			assertTrue(launcher.isMultiplayerSetup());
			assertEquals(BoardType.REGULAR_4x4.ordinal(), launcher.getMultiplayerBoardType());
			// The multiplayer game length is one more than the GameLength ordinal: the MIN_3
			// ordinal plus 1.
			assertEquals(GameLength.MIN_3.ordinal(), launcher.getMultiplayerGameLength() - 1);
			assertEquals(4, launcher.getMultiplayerGameBoard().getLetters().length);
			assertEquals(4, launcher.getMultiplayerGameBoard().getLetters()[0].length);
			assertEquals(2, launcher.getPlayersInfo().size());
			// Players are listed by participant, host p1 first and guest p2 second, and each side
			// marks its own entry.
			assertTrue(launcher.getPlayersInfo().get(launcher == host ? 0 : 1).isMe());
		}
		// Once connected, every dialog shown so far is closed.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog.isShowing());
		assertArrayEquals(host.getMultiplayerGameBoard().getLetters(), guest.getMultiplayerGameBoard().getLetters());
		// Both the letters and the word sets match, so the guest received the server's words as
		// well as its grid.
		assertEquals(words(host.getMultiplayerGameBoard()), words(guest.getMultiplayerGameBoard()));
		PlayerInfoMessage info = host.getReceivedPlayerInfo();
		assertEquals("p2", info.getParticipantId());
		assertEquals(name(guestHelper), info.getDisplayName());
		assertEquals(name(hostHelper), guest.getReceivedPlayerInfo().getDisplayName());
		// The player info was already taken by the previous read.
		assertNull(host.getReceivedPlayerInfo());

		host.sendNotificationReady();
		// Each side counts the other's notice: the guest sees everybody ready once the host's
		// arrives, the host only after the guest sends.
		assertFalse(host.isEverybodyReady());
		assertTrue(guest.isEverybodyReady());
		guest.sendNotificationReady();
		assertTrue(host.isEverybodyReady());

		String word = words(host.getMultiplayerGameBoard()).first();
		host.sendNotificationWordFound(word);
		WordFoundMessage found = guest.getWordFoundNotification();
		assertEquals("p1", found.getPlayerId());
		assertEquals(word, found.getWord());
		// The found-word notice is handed out once.
		assertNull(guest.getWordFoundNotification());
		// a class outside the messages is not read, even one that passes for a word found
		Games.RealTimeMultiplayer.sendReliableMessage(hostHelper.getGameHelper().getApiClient(), null,
				new OtherWordFoundMessage("p1", word).getObjectAsByteArray(), hostHelper.getRoom().getRoomId(), "p2");
		// The raw bytes go straight to p2 through the games API, and the guest drops them.
		assertNull(guest.getWordFoundNotification());

		assertFalse(guest.isEverybodyFinished());
		host.sendNotificationFinished();
		assertTrue(guest.isEverybodyFinished());

		// the guest pinged once and then went silent past DEAD_TIME
		Field deadTime = ImAliveMsgHandler.class.getDeclaredField("DEAD_TIME");
		deadTime.setAccessible(true);
		int tenSeconds = deadTime.getInt(null);
		try {
			// A 300 ms limit keeps the wait short.
			deadTime.setInt(null, 300);
			guestHelper.getMessageHandler().sendImAliveMsg(guestHelper.getRoom());
			hostHelper.checkoutDeadPlayers();
			// Right after its ping the guest is not yet dead.
			assertNull(host.getPlayerLeavingTheRoom());
			assertFalse(host.isEverybodyFinished());
			// 400 ms is past the 300 ms limit.
			Thread.sleep(400);
			hostHelper.checkoutDeadPlayers();
			// A second check does not report p2 again, as the null read after the first one shows.
			hostHelper.checkoutDeadPlayers();
			assertEquals("p2", host.getPlayerLeavingTheRoom());
			assertNull(host.getPlayerLeavingTheRoom());
			// Once the dead player is gone, the host counts everybody as finished.
			assertTrue(host.isEverybodyFinished());
		} finally {
			deadTime.setInt(null, tenSeconds);
		}

		// The host leaving reaches the guest as p1, reported once.
		host.leaveMultiplayerRoom();
		assertEquals("p1", guest.getPlayerLeavingTheRoom());
		assertNull(guest.getPlayerLeavingTheRoom());
	}

	@Test
	public void aRoomThatCannotBeJoinedDismissesTheDialogAndTellsThePlayer() {
		AndroidLauncher launcher = signedInLauncher();
		// The invitation names a room the service cannot join.
		launcher.onActivityResult(MultiplayerHelper.RC_INVITATION_INBOX, Activity.RESULT_OK,
				new Intent().putExtra(Multiplayer.EXTRA_INVITATION, new Invitation("no room", null)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The joining dialog is shown and then dismissed, and a toast explains the failure.
		assertFalse(dialog.isShowing());
		assertEquals("Could not connect to the game room.", ShadowToast.getTextOfLatestToast());
	}
}
