/*
 * Sets up and runs Google Play Games real-time multiplayer rooms for the word puzzle, from
 * inviting or accepting players through to the messages exchanged during a round. It builds every
 * room configuration with the same three listeners, which are given this helper so they can report
 * back into it. Board type and game length travel to the other players as a single room variant
 * number, and the participant with the smallest sorted id acts as the server that generates and
 * serializes the game board. While a room exists, a daemon timer sends 'I am alive' messages every
 * three seconds and turns players who have gone silent into player-finished messages. The players
 * who left, and the player info that was received, wait in FIFO queues that the game drains one
 * entry at a time.
 */
package com.welnorio.wordpuzzle.en.android.multiplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.welnorio.wordpuzzle.DirectedGame;
import com.welnorio.wordpuzzle.en.android.AndroidLauncher;
import com.welnorio.wordpuzzle.en.android.GameHelper;
import com.welnorio.wordpuzzle.en.android.LoginHelper;
import com.welnorio.wordpuzzle.en.android.R;
import com.welnorio.wordpuzzle.messages.PlayerFinishedMessage;
import com.welnorio.wordpuzzle.messages.PlayerInfoMessage;
import com.welnorio.wordpuzzle.model.BoardType;
import com.welnorio.wordpuzzle.model.GameBoard;
import com.welnorio.wordpuzzle.model.GameDatabase;
import com.welnorio.wordpuzzle.model.GameLength;
import com.welnorio.wordpuzzle.model.Player;
import com.welnorio.wordpuzzle.structure.Game;
import com.welnorio.wordpuzzle.util.Constants;
import com.welnorio.wordpuzzle.util.GamePreferences;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Class handling the connection setting up procedure to a multiplayer room and
 * the webservice subscribes listeners to deal with the cases of a) the
 * messages arrived from Google webservice b) the current player's invitation to
 * join a room or to invite other players into his/her room The class is also
 * responsible for dealing with the multiplayer side of the game until it starts,
 * so is responsible for transferring the messages to the actual game when it
 * starts. The class also keeps the information on the players and handles the
 * case when a player left the room, though he/she is not a part of the actual
 * game, but 'I am alive, I have not finished yet' messages are transferred
 * through this main multiplayer class.
 * 
 * @see {@link com.welnorio.wordpuzzle.en.android.multiplayer.RoomUpdateListenerImpl
 *      , com.welnorio.wordpuzzle.en.android.multiplayer.RealTimeMessageReceivedListenerImpl
 *      ,
 *      com.welnorio.wordpuzzle.en.android.multiplayer.RoomStatusUpdateListenerImpl
 *      ,
 *      com.welnorio.wordpuzzle.en.android.multiplayer.OnInvitationReceivedListenerImpl}
 */
public class MultiplayerHelper {
	// Request code when invoking Activity to retrieve the result of the
	// player selection UI.
	static final int RC_SELECT_PLAYERS = 10000;
	// Request code when invoking Activity to retrieve the result of the
	// invitation inbox UI.
	static final int RC_INVITATION_INBOX = 10001;

	private AndroidLauncher androidLauncher;
	private LoginHelper loginHelper;
	private GameHelper gameHelper;

	/**
	 * Kept from invitePlayers so that onActivityResult can encode them into the room variant once
	 * the player selection screen returns.
	 */
	private BoardType boardType;
	private GameLength gameLength;

	/**
	 * Each listener holds a reference back to this helper, and makeBasicRoomConfigBuilder attaches
	 * all three of them to every room this helper creates or joins.
	 */
	private RoomUpdateListenerImpl roomUpdateListener;
	private RealTimeMessageReceivedListenerImpl realTimeMessageReceivedListener;
	private RoomStatusUpdateListenerImpl roomStatusUpdateListener;
	private OnInvitationReceivedListenerImpl onInvitationReceivedListener;
	private LoadInvitationsResultCallback loadInvitationsResultCallback;

	/**
	 * Starts at construction time, so the first throttled invitation reload in
	 * isHasPendingInvitation happens only after 5 seconds have passed.
	 */
	private long invitationCheckLastTime = System.currentTimeMillis();
	/**
	 * Set by the invitation result callback and the invitation listener, and cleared when the
	 * inbox is opened.
	 */
	private boolean hasPendingInvitation;
	private boolean multiplayerSetup = false;
	private boolean playing = false;
	private GameBoard gameBoard;
	private MessageHandler messageHandler;
	/**
	 * Together these give each departure exactly once: the second list records every id ever added
	 * so duplicates are dropped, and the first is the FIFO that getPlayerLeavingTheRoom drains.
	 */
	private List<String> playersLeavingTheRoomQueue = new ArrayList<>();
	private List<String> playersAlreadyLeftTheRoom = new ArrayList<>();
	/**
	 * PlayerInfoMessages set aside by the message listener until the game polls them at start-up.
	 */
	private List<PlayerInfoMessage> receivedPlayerInfoQueue = new ArrayList<>();
	/**
	 * Non-null only while the 'I am alive' schedule is running; stopImAliveMsgTimer sets it back
	 * to null so that a later start creates a new timer.
	 */
	Timer imAliveMsgTimer;

	public MultiplayerHelper(AndroidLauncher androidLauncher, LoginHelper loginHelper, GameHelper gameHelper,
			DirectedGame directedGame) {
		this.androidLauncher = androidLauncher;
		this.loginHelper = loginHelper;
		this.gameHelper = gameHelper;

		// The listeners are created once here and reused for every room, so any state a listener
		// keeps, such as the current room, outlives a single game.
		roomUpdateListener = new RoomUpdateListenerImpl(this);
		realTimeMessageReceivedListener = new RealTimeMessageReceivedListenerImpl(this);
		roomStatusUpdateListener = new RoomStatusUpdateListenerImpl(this);
		onInvitationReceivedListener = new OnInvitationReceivedListenerImpl(this);
		loadInvitationsResultCallback = new LoadInvitationsResultCallback();
	}

	/**
	 * Starts the 'I am alive' message timer and keeps sending message every 3
	 * seconds so that if some players crash the other will know that those
	 * players are no longer playing and can be treated as if they finished.
	 * Without this, if a player crashed and didn't actually finish, the others
	 * would wait him for an infinite time even if he/she has no way to crawl
	 * back or finish the round
	 */
	public void startImAliveMsgTimer() {
		// Calling this again while a timer already exists does nothing, so a second schedule is
		// never started.
		if (imAliveMsgTimer == null) {
			// The daemon flag means the timer thread does not keep the process alive.
			imAliveMsgTimer = new Timer(true);
			// The first run happens at once and then every 3000 ms, on the timer's own thread
			// rather than the UI thread.
			imAliveMsgTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					// Before a room has been created or joined, the tick does nothing, so no
					// message is sent and no player is judged dead.
					Room room = roomUpdateListener.getRoom();
					if (room != null) {
						messageHandler.sendImAliveMsg(roomUpdateListener.getRoom());
						checkoutDeadPlayers();
					}

				}

			}, 0, 3000);
		}
	}

	/**
	 * Checks the timers of each player and if any of them is crashed or has
	 * been finished, the 'player finished' message is sent to the opponents, so
	 * that the game can finish.
	 */
	public void checkoutDeadPlayers() {
		// Returns quietly when no handler or monitor exists yet, which is the case before the
		// first message traffic.
		if (messageHandler == null || messageHandler.getImAliveMsgHandler() == null)
			return;
		// Only players who have newly become dead are returned, and addPlayerLeavingTheRoom also
		// drops repeats, so each departure is reported to the game only once.
		List<String> deadPlayers = messageHandler.getImAliveMsgHandler().getNewlyDeadPlayers(roomUpdateListener
				.getRoom());
		// Each dead player goes into the leaving queue and also into the game's message queue as
		// if that player had finished, so the round can end without waiting for them.
		for (String playerId : deadPlayers) {
			addPlayerLeavingTheRoom(playerId);
			PlayerFinishedMessage pfm = new PlayerFinishedMessage(playerId);
			messageHandler.addNewMessageToQueue(pfm);
		}

	}

	/**
	 * Stops the 'I am alive' monitoring
	 */
	public void stopImAliveMsgTimer() {
		// Cancelling discards the pending ticks, and clearing the field lets startImAliveMsgTimer
		// build a fresh timer later.
		if (imAliveMsgTimer != null) {
			imAliveMsgTimer.cancel();
			imAliveMsgTimer = null;
		}
	}

	/**
	 * When player has signed in it also registers the invitation listener to
	 * the games API and checks for new invites. If there is an invite to the
	 * player through the notification message, that will be handled
	 */
	public void onSignInSucceeded() {
		// register listener so we are notified if we receive an invitation to
		// play
		// while we are in the game
		Games.Invitations.registerInvitationListener(gameHelper.getApiClient(), onInvitationReceivedListener);
		// An invitation id on the game helper means the player was launched through an invitation,
		// so that invitation is accepted at once; otherwise only the pending flag is refreshed in
		// the background.
		if (gameHelper.getInvitationId() != null) {
			handleInvitation();
		} else {
			checkPendingInvitations();
		}
	}

	/**
	 * Checks for invitation messages to the current player through the Google
	 * webservice
	 */
	public void checkPendingInvitations() {
		// get the invitations
		PendingResult<Invitations.LoadInvitationsResult> result = Games.Invitations
				.loadInvitations(gameHelper.getApiClient());
		// when done, update the pending invitation flag
		result.setResultCallback(loadInvitationsResultCallback);
	}

	/**
	 * Triggers the invite player activity.
	 * 
	 * @param gameBoardType
	 *            the game board type
	 * @param gameLength
	 *            the game length
	 */
	public void invitePlayers(BoardType gameBoardType, GameLength gameLength) {
		// store the game relevant settings needed by calling context later on
		boardType = gameBoardType;
		this.gameLength = gameLength;
		try {
			// Both the selection screen and the Toast must start on the UI thread, while this
			// method can be called from the game's thread.
			androidLauncher.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// must run in UI Thread
					if (loginHelper.isNetAvailable() && loginHelper.isSignedIn()) {
						// launch the player selection screen
						// minimum: 1 other player; maximum: 3 other players
						Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(gameHelper.getApiClient(), 1,
								3);
						// The result arrives in onActivityResult under RC_SELECT_PLAYERS, and that
						// is where the room is actually created.
						androidLauncher.startActivityForResult(intent, RC_SELECT_PLAYERS);
					} else {
						// we are not logged in, so close the dialog and tell
						// the user
						getAndroidLauncher().dialogStateChange(false, "");
						Toast.makeText(androidLauncher,
								androidLauncher.getString(R.string.multiplayer_not_logged_in), Toast.LENGTH_LONG)
								.show();

					}
				}
			});
		} catch (Exception ex) {
		}
	}

	/**
	 * If an invitation has been previously received and has triggered the game
	 * launch or the player would select to pick a received invite, the given
	 * invitation will be consumed.
	 */
	public void handleInvitation() {
		// accept invitation
		RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
		// Relies on the game helper still holding the invitation that was checked in
		// onSignInSucceeded.
		roomConfigBuilder.setInvitationIdToAccept(this.gameHelper.getInvitation().getInvitationId());
		Games.RealTimeMultiplayer.join(gameHelper.getApiClient(), roomConfigBuilder.build());
		// prevent screen from sleeping during handshake
		androidLauncher.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Opens the inbox of the invitations received by the current player.
	 */
	public void checkoutInvitations() {
		try {
			androidLauncher.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// must run in UI Thread
					if (loginHelper.isNetAvailable() && loginHelper.isSignedIn()) {
						// show list of pending invitations
						setHasPendingInvitation(false);
						Intent intent = Games.Invitations.getInvitationInboxIntent(gameHelper.getApiClient());
						androidLauncher.startActivityForResult(intent, RC_INVITATION_INBOX);
					} else {
						Toast.makeText(
								androidLauncher,
								androidLauncher.getString(R.string.multiplayer_invites_not_logged_in),
								Toast.LENGTH_LONG).show();

					}
				}
			});
		} catch (Exception ex) {
		}

	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Each branch returns early when the user cancels, so a cancelled screen is never passed
		// on to the room listener.
		if (requestCode == RC_SELECT_PLAYERS) {
			// we got the result from the "select players" UI -- ready to create
			// the room
			if (responseCode != Activity.RESULT_OK) {
				// user canceled
				androidLauncher.dialogStateChange(false, "");
				return;
			}
			// get the invitees
			final ArrayList<String> invitees = intent.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
			// get automatch criteria
			Bundle autoMatchCriteria = null;
			// When extras are absent both counts default to 0, and then no auto-match criteria are
			// set, so only the explicitly picked invitees are asked.
			int minAutoMatchPlayers = intent.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
			int maxAutoMatchPlayers = intent.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
			// The trailing 0 passed to createAutoMatchCriteria is the exclusive bit mask, so no
			// role restriction applies to auto-matched players.
			if (minAutoMatchPlayers > 0) {
				autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
			} else {
				autoMatchCriteria = null;
			}
			// create the room
			RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();

			// transfer the game board type and game length as variant into
			// the Google multiplayer API
			roomConfigBuilder.setVariant(boardType.getRoomVariant() * 10 + gameLength.getRoomVariant());
			roomConfigBuilder.addPlayersToInvite(invitees);
			if (autoMatchCriteria != null) {
				roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
			}
			// At this point the room variant is already set to boardType times 10 plus gameLength,
			// read from the fields stored by invitePlayers.
			androidLauncher.dialogStateChange(true, "Connecting to Room");

			// Room creation completes asynchronously, and its progress is reported to
			// roomUpdateListener.
			RoomConfig roomConfig = roomConfigBuilder.build();
			Games.RealTimeMultiplayer.create(gameHelper.getApiClient(), roomConfig);

			// prevent screen from sleeping during handshake
			androidLauncher.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if (requestCode == RC_INVITATION_INBOX) {
			// we got the result from the "select invitation" UI (invitation
			// inbox).
			// We're ready to accept the selected invitation:
			if (responseCode != Activity.RESULT_OK) {
				// user canceled
				androidLauncher.dialogStateChange(false, "");
				return;
			}
			// Tell the user we're going to connect
			androidLauncher.dialogStateChange(true, "Connecting to Room");
			// get the invitation ID
			Invitation inv = intent.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
			// accept invitation
			RoomConfig roomConfig = makeBasicRoomConfigBuilder().setInvitationIdToAccept(inv.getInvitationId())
					.build();
			// Joining uses the same listener set as creating, so messages and status updates reach
			// this helper in the same way for invitees and hosts.
			Games.RealTimeMultiplayer.join(gameHelper.getApiClient(), roomConfig);

			// prevent screen from sleeping during handshake
			androidLauncher.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		// Every result that is not a cancel, including request codes this class does not handle,
		// is also passed to the room update listener.
		roomUpdateListener.onActivityResult(requestCode, responseCode, intent);
	}

	/**
	 * Creates the {@link RoomConfig.Builder} with the necessary listener
	 * subscription and basic setup
	 * 
	 * @return
	 */
	private RoomConfig.Builder makeBasicRoomConfigBuilder() {
		// Each room is built with the same listener instances, so the message listener can always
		// find this helper through its reference.
		return RoomConfig.builder(roomUpdateListener).setMessageReceivedListener(realTimeMessageReceivedListener)
				.setRoomStatusUpdateListener(roomStatusUpdateListener);
	}

	/**
	 * Resets the multiplayer state
	 */
	public void clearMultiplayerRoles() {
		// Brings the helper back to its pre-room state so that a new room can be set up from
		// scratch.
		playing = false;
		multiplayerSetup = false;
		gameBoard = null;
		androidLauncher.dialogStateChange(false, "");
		// Goes through the getter so that a handler is created if none exists yet, which keeps
		// reset from ever running on null.
		getMessageHandler().reset();
		// New list instances replace the old ones, so the dedupe history from the previous room
		// does not block ids in the next room.
		playersLeavingTheRoomQueue = new ArrayList<>();
		playersAlreadyLeftTheRoom = new ArrayList<>();
	}

	/**
	 * Helper method to determine if the currently signed in user is the server
	 * or a client in the multiplayer game. The participant id array is sorted
	 * so that all players see the same order, and then the smallest id will be
	 * the server
	 * 
	 * @return
	 */
	public boolean isServer() {
		// Participant ids are specific to a room, so the signed-in player id is first mapped to
		// its id in this room.
		String myPlayerId = getMyPlayerId();
		String myPartId = getRoom().getParticipantId(myPlayerId);
		String[] participantIds = getRoom().getParticipantIds()
				.toArray(new String[getRoom().getParticipantIds().size()]);
		// Sorting gives every device the same order, so all of them agree on a single server
		// without exchanging any messages.
		Arrays.sort(participantIds);

		// For example, with participant ids p_B, p_A and p_C the sorted array begins with p_A, so
		// only the device whose id is p_A returns true.
		return participantIds[0].equals(myPartId);

	}

	/**
	 * Get the multiplayer board type from the roomvariant
	 * 
	 * @return
	 */
	public int getMultiplayerBoardType() {
		// The variant is encoded as boardType times 10 plus gameLength, so a variant of 23 gives
		// board type 2 here; this holds only while the game length code stays between 0 and 9.
		return getRoom().getVariant() / 10;
	}

	/**
	 * Get the multiplayer game length from the roomvariant
	 * 
	 * @return
	 */
	public int getMultiplayerGameLength() {
		// With the same encoding, a variant of 23 gives game length 3.
		return getRoom().getVariant() % 10;
	}

	/**
	 * Gets the currently launched Android activity
	 * 
	 * @return
	 */
	public AndroidLauncher getAndroidLauncher() {
		return androidLauncher;
	}

	/**
	 * Gets the helper that deals with the login main class
	 * 
	 * @return
	 */
	public LoginHelper getLoginHelper() {
		return loginHelper;
	}

	/**
	 * The Google multiplayer API helper class
	 * 
	 * @return
	 */
	public GameHelper getGameHelper() {
		return gameHelper;
	}

	/**
	 * Serializes the game board object so it can be transferred to the
	 * opponents
	 * 
	 * @return
	 */
	public byte[] getGameBoardAsByteArray() {
		// The board goes through standard Java serialization, and the receiver accepts GameBoard
		// among the classes on its whitelist.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutput out = null;
		byte[] yourBytes = null;
		try {
			out = new ObjectOutputStream(bos);
			// Writes whatever the field currently holds, so generateGameTable or setGameBoard has
			// to run first for real board data to be sent.
			out.writeObject(gameBoard);
			// The bytes are taken before the streams are closed; if writing fails this stays null
			// and null is returned.
			yourBytes = bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed whether or not writing succeeded, and close errors are
			// swallowed so that they cannot mask the result.
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
				// ignore close exception
			}
			try {
				bos.close();
			} catch (IOException ex) {
				// ignore close exception
			}
		}
		return yourBytes;
	}

	public GameBoard getGameBoard() {
		return gameBoard;
	}

	public void setGameBoard(GameBoard gameBoard) {
		this.gameBoard = gameBoard;
	}

	public void setHasPendingInvitation(boolean hasPendingInvitation) {
		this.hasPendingInvitation = hasPendingInvitation;
	}

	/**
	 * Controlled call to Google service invitation checking API to avoid too
	 * many calls to Google
	 */
	public boolean isHasPendingInvitation() {
		// Throttles the reload: for example, polled at 0 s, 3 s and 6 s after the last check, only
		// the 6 s call (more than 5000 ms) starts a reload.
		long current = System.currentTimeMillis();
		if (current - invitationCheckLastTime > 5000) {
			invitationCheckLastTime = current;
			// The reload is asynchronous, so this call still returns the old flag, and the
			// callback updates it later.
			checkPendingInvitations();
		}
		return hasPendingInvitation;
	}

	/**
	 * Whether the multiplayer game is currently running
	 * 
	 * @return
	 */
	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	/**
	 * Shows whether all the multiplayer setup process has been completed
	 * successfully
	 * 
	 * @return
	 */
	public boolean isMultiplayerSetup() {
		return multiplayerSetup;
	}

	public void setMultiplayerSetup(boolean multiplayerSetup) {
		this.multiplayerSetup = multiplayerSetup;
	}

	public RoomUpdateListenerImpl getRoomUpdateListener() {
		return roomUpdateListener;
	}

	public Room getRoom() {
		return getRoomUpdateListener().getRoom();
	}

	public String getMyPlayerId() {
		return Games.Players.getCurrentPlayer(getGameHelper().getApiClient()).getPlayerId();
	}

	public MessageHandler getMessageHandler() {
		// Created lazily on the first call; code that reads the field directly, such as the timer
		// tick, sees null until some caller has used this getter.
		if (messageHandler == null) {
			messageHandler = new MessageHandler(gameHelper);
		}
		return messageHandler;
	}

	/**
	 * Summarizes the player information from the current multiplayer room. The
	 * 'me' player always gets the first color, the other players are allocated
	 * the following colors from the list.
	 * 
	 * @return
	 */
	public List<Player> getPlayersInfo() {
		// Participants are visited in the room's order, and each becomes a Player with an id, a
		// name, an icon and a pair of colours.
		List<Player> players = new ArrayList<>();
		Room room = getRoom();
		String myId = getMyPlayerId();
		String myParticipantId = room.getParticipantId(myId);

		// Records whether 'me' has been met yet, because colour slot 0 is reserved for 'me'
		// whatever the participant order is.
		boolean meSetUp = false;
		for (Participant participant : room.getParticipants()) {
			Player player;
			// Only the 'me' player is built with the flag set to true.
			if (participant.getParticipantId().equals(myParticipantId)) {
				meSetUp = true;
				// the 'me' player always has the first color
				player = new Player(participant.getParticipantId(), participant.getDisplayName(),
						participant.getIconImageUrl(), true, Constants.PLAYER_COLORS[0][0],
						Constants.PLAYER_COLORS[0][1]);
			} else {
				// we take color according availability
				int colorIndex = players.size();
				// Before 'me' is reached, the list size is shifted by one to skip the reserved
				// slot. For participants [A, me, B]: A gets 0+1=1, me gets 0, and B gets size 2,
				// so the colours never clash.
				if (!meSetUp) {
					colorIndex++;
				}
				player = new Player(participant.getParticipantId(), participant.getDisplayName(),
						participant.getIconImageUrl(), false, Constants.PLAYER_COLORS[colorIndex][0],
						Constants.PLAYER_COLORS[colorIndex][1]);
			}
			players.add(player);

		}

		return players;
	}

	/**
	 * Takes out the player from the current multiplayer room, so that the
	 * Google service is consistent with the in-game status.
	 */
	public void leaveMultiplayerRoom() {
		// Requires a current room, because the room id is read from the room update listener.
		Games.RealTimeMultiplayer.leave(getGameHelper().getApiClient(), getRoomUpdateListener(), getRoom().getRoomId());
	}

	/**
	 * An id that has already been recorded is ignored, so a player reported both as dead and as
	 * leaving is queued only once.
	 */
	public void addPlayerLeavingTheRoom(String id) {
		if (!playersAlreadyLeftTheRoom.contains(id)) {
			playersAlreadyLeftTheRoom.add(id);
			playersLeavingTheRoomQueue.add(id);
		}

	}

	public String getPlayerLeavingTheRoom() {
		// Returns one id per call in arrival order, or null when nothing is waiting.
		return playersLeavingTheRoomQueue.isEmpty() ? null : playersLeavingTheRoomQueue.remove(0);
	}

	/**
	 * Informs the user that the opponents left the game
	 */
	public void handleAllOpponentsLeftInGame() {
		try {
			androidLauncher.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The message is chosen from the total number of players who have left the
					// room so far, singular for exactly one and plural for any other count.
					if (playersAlreadyLeftTheRoom.size() == 1) {
						Toast.makeText(
								androidLauncher,
								androidLauncher.getString(R.string.multiplayer_loose_connection_in_game),
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(
								androidLauncher,
								androidLauncher.getString(R.string.multiplayer_loose_connection_in_game_more_player),
								Toast.LENGTH_LONG).show();
					}
				}
			});
		} catch (Exception ex) {
		}
	}

	/**
	 * Queues the received player info, so that the player instance can be
	 * updated at game start up.
	 * 
	 * @param msg
	 */
	public void processPlayerInfoMessage(PlayerInfoMessage msg) {
		// Only queued here; the game takes entries out through getReceivedPlayerInfo when it
		// starts.
		receivedPlayerInfoQueue.add(msg);
	}

	public PlayerInfoMessage getReceivedPlayerInfo() {
		// FIFO: returns the oldest info message, or null once the queue is empty.
		return receivedPlayerInfoQueue.isEmpty() ? null : receivedPlayerInfoQueue.remove(0);
	}

	/**
	 * Creates the game board using the standard game table of the preferred
	 * board type from the game database.
	 * 
	 * @see {@link GameDatabase}
	 */
	public void generateGameTable() {
		// The board type comes from the local preferences, not from the room variant, so the board
		// is built by whichever device runs this method, normally the server.
		BoardType boardType = GamePreferences.INSTANCE.getBoardType();
		Game game = GameDatabase.INSTANCE.getStandardGameTable(boardType);
		gameBoard = new GameBoard(boardType, game.getCharacterTable(), game.getSetOfValidWords());

	}

	/**
	 * Listener to the invitation API from Google
	 */
	class LoadInvitationsResultCallback implements ResultCallback<Invitations.LoadInvitationsResult> {
		@Override
		public void onResult(Invitations.LoadInvitationsResult res) {
			// A non-OK status leaves the pending flag unchanged.
			if (res.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
				InvitationBuffer buf = res.getInvitations();
				// The flag reflects whether at least one invitation is currently loaded.
				if (buf.getCount() > 0) {
					setHasPendingInvitation(true);
				} else {
					setHasPendingInvitation(false);
				}
				// The buffer is closed after it has been read so that its data is released.
				if (buf != null) {
					buf.close();
				}
			}
		}
	}

}
