/*
 * Declares the platform services that the shared game code calls: sign-in, ads, leaderboards,
 * achievements, dialogs, email, update checks and multiplayer rooms. AndroidLauncher implements
 * every method, mostly by passing the call to one of its helper objects. For multiplayer the game
 * sends notifications and then asks whether every player has reached a state, or reads what was
 * received.
 */
package com.welnorio.wordpuzzle;

import com.welnorio.wordpuzzle.messages.PlayerInfoMessage;
import com.welnorio.wordpuzzle.messages.WordFoundMessage;
import com.welnorio.wordpuzzle.model.BoardType;
import com.welnorio.wordpuzzle.model.GameBoard;
import com.welnorio.wordpuzzle.model.GameLength;
import com.welnorio.wordpuzzle.model.Player;

import java.util.List;

public interface ActionResolver {

	public void login();

	public void logout();

	public boolean isSignedIn();

	public boolean isConnecting();

	public boolean isNetworkAvailable();

	public void showAds(boolean isShow);

	public void showLeaderboard();

	public void incrementAchievement(String id, int increment);

	public void unlockAchievement(String id);

	public void showAchievements();

	/**
	 * On Android a true isShow shows the progress dialog with the message, and a false one hides
	 * it; the message is ignored on hide.
	 */
	public void dialogStateChange(boolean isShow, String message);

	public void submitScore(int score);

	public void invitePlayers(BoardType boardType, GameLength gameLength);

	public int getMultiplayerBoardType();

	public int getMultiplayerGameLength();

	public void checkoutInvitations();

	public boolean isInvitationReceived();

	public GameBoard getMultiplayerGameBoard();

	public boolean isMultiplayerSetup();

	/**
	 * On Android this sets the multiplayer helper to playing and clears its setup flag.
	 */
	public void setMultiplayerGameStarted();

	public void clearMultiplayerRoles();

	public void sendNotificationWordFound(String word);

	public void sendEmail(String emailaddress, String subject, String emailtext);

	public List<Player> getPlayersInfo();

	public WordFoundMessage getWordFoundNotification();

	public void sendNotificationFinished();

	public boolean isEverybodyFinished();

	public void submitMultiplayerVictory();

	public void leaveMultiplayerRoom();

	/**
	 * Pairs with isEverybodyReady; on Android both are answered for the current room, as are the
	 * finished pair below.
	 */
	public void sendNotificationReady();

	public boolean isEverybodyReady();

	public String getPlayerLeavingTheRoom();

	public void showOKDialog(String title, String message);

	public void startImAliveMsgTimer();

	public void stopImAliveMsgTimer();

	public void handleAllOpponentsLeftInGame();

	public PlayerInfoMessage getReceivedPlayerInfo();

	public boolean isUpdateAvailable();

	public void startCheckingUpdateAvailability();

}
