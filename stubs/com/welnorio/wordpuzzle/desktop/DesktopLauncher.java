package com.welnorio.wordpuzzle.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.welnorio.wordpuzzle.ActionResolver;
import com.welnorio.wordpuzzle.Main;
import com.welnorio.wordpuzzle.messages.PlayerInfoMessage;
import com.welnorio.wordpuzzle.messages.WordFoundMessage;
import com.welnorio.wordpuzzle.model.BoardType;
import com.welnorio.wordpuzzle.model.GameBoard;
import com.welnorio.wordpuzzle.model.GameLength;
import com.welnorio.wordpuzzle.model.Player;

import java.util.Collections;
import java.util.List;

/**
 * Desktop start, an example that plays the Android host's part for the shared game: a 540x960
 * LWJGL3 window running Main with a stand-in ActionResolver that has no network, is never signed
 * in, has no multiplayer room, invitation or update, and prints what it is asked to show or send.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Word Puzzle");
		config.setWindowedMode(540, 960);
		config.setResizable(false);
		new Lwjgl3Application(new Main(new DesktopActionResolver()), config);
	}

	/** The stand-in platform: offline, single player only. */
	public static class DesktopActionResolver implements ActionResolver {

		private static void print(String what) {
			System.out.println("[desktop] " + what);
		}

		public void login() { print("login: no network"); }
		public void logout() { print("logout"); }
		public boolean isSignedIn() { return false; }
		public boolean isConnecting() { return false; }
		public boolean isNetworkAvailable() { return false; }
		public void showAds(boolean isShow) { print("ads " + (isShow ? "shown" : "hidden")); }
		public void showLeaderboard() { print("leaderboard"); }
		public void incrementAchievement(String id, int increment) { print("achievement " + id + " +" + increment); }
		public void unlockAchievement(String id) { print("achievement " + id + " unlocked"); }
		public void showAchievements() { print("achievements"); }
		public void dialogStateChange(boolean isShow, String message) { print("progress dialog " + isShow + ": " + message); }
		public void submitScore(int score) { print("score " + score); }
		public void invitePlayers(BoardType boardType, GameLength gameLength) { print("invite: no network"); }
		public int getMultiplayerBoardType() { return 0; }
		public int getMultiplayerGameLength() { return 0; }
		public void checkoutInvitations() { print("invitations: no network"); }
		public boolean isInvitationReceived() { return false; }
		public GameBoard getMultiplayerGameBoard() { return null; }
		public boolean isMultiplayerSetup() { return false; }
		public void setMultiplayerGameStarted() { }
		public void clearMultiplayerRoles() { }
		public void sendNotificationWordFound(String word) { }
		public void sendEmail(String address, String subject, String text) { print("e-mail to " + address + ", " + subject + ":\n" + text); }
		public List<Player> getPlayersInfo() { return Collections.emptyList(); }
		public WordFoundMessage getWordFoundNotification() { return null; }
		public void sendNotificationFinished() { }
		public boolean isEverybodyFinished() { return true; }
		public void submitMultiplayerVictory() { }
		public void leaveMultiplayerRoom() { }
		public void sendNotificationReady() { }
		public boolean isEverybodyReady() { return true; }
		public String getPlayerLeavingTheRoom() { return null; }
		public void showOKDialog(String title, String text) { print("dialog " + title + ":\n" + text); }
		public void startImAliveMsgTimer() { }
		public void stopImAliveMsgTimer() { }
		public void handleAllOpponentsLeftInGame() { }
		public PlayerInfoMessage getReceivedPlayerInfo() { return null; }
		public boolean isUpdateAvailable() { return false; }
		public void startCheckingUpdateAvailability() { }
	}
}
