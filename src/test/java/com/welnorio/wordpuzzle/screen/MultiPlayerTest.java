/*
 * Drives the multiplayer game screen through a headless game whose resolver, Room, plays the room.
 * Tests push the other players' words, departures and info into queues, which the screen polls
 * each frame. They read back what the screen sent from the resolver's calls list. start() fills
 * the player list, waits for the menu, then hands over a board and raises setup so the menu moves
 * on to the multiplayer screen. The helpers read the player panels, the evaluation's coloured
 * marks and the current word label, which also carries the screen's messages.
 */
package com.welnorio.wordpuzzle.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.welnorio.wordpuzzle.HeadlessGame;
import com.welnorio.wordpuzzle.messages.PlayerInfoMessage;
import com.welnorio.wordpuzzle.messages.WordFoundMessage;
import com.welnorio.wordpuzzle.model.BoardType;
import com.welnorio.wordpuzzle.model.GameBoard;
import com.welnorio.wordpuzzle.model.GameBoardStateTest;
import com.welnorio.wordpuzzle.model.GameLength;
import com.welnorio.wordpuzzle.model.GameType;
import com.welnorio.wordpuzzle.model.Player;
import com.welnorio.wordpuzzle.screen.panels.PlayerPanel;
import com.welnorio.wordpuzzle.util.Constants;
import com.welnorio.wordpuzzle.util.GamePreferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

import static com.welnorio.wordpuzzle.HeadlessGame.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Multiplayer games on PlayTest's board, 4 minutes; the test's room plays the other players. */
public class MultiPlayerTest {

	/** The room as the launcher reports it: p1 is this player, the test queues what the others do. */
	static class Room extends HeadlessGame.Resolver {
		/**
		 * Players in seat order as the screen receives them; start() makes p1 the first, and only
		 * the first gets true as its fourth argument.
		 */
		final List<Player> players = new ArrayList<>();
		/**
		 * Each queue is polled by one getter, so the screen sees each queued item once and then
		 * null until the test adds more.
		 */
		final Queue<WordFoundMessage> words = new ArrayDeque<>();
		final Queue<String> leaving = new ArrayDeque<>();
		final Queue<PlayerInfoMessage> infos = new ArrayDeque<>();
		GameBoard board;
		/**
		 * setup tells the menu a board is ready and is cleared when the game starts, so the menu
		 * takes the board once; othersFinished answers isEverybodyFinished.
		 */
		boolean setup, othersFinished;

		/**
		 * Sizes are reported as the enums' room variants; the first test checks that the
		 * preferences take them from here.
		 */
		public int getMultiplayerBoardType() { return BoardType.REGULAR_3x3.getRoomVariant(); }
		public int getMultiplayerGameLength() { return GameLength.MIN_4.getRoomVariant(); }
		public GameBoard getMultiplayerGameBoard() { return board; }
		public boolean isMultiplayerSetup() { return setup; }
		public void setMultiplayerGameStarted() { setup = false; }
		public List<Player> getPlayersInfo() { return players; }
		public WordFoundMessage getWordFoundNotification() { return words.poll(); }
		public String getPlayerLeavingTheRoom() { return leaving.poll(); }
		public PlayerInfoMessage getReceivedPlayerInfo() { return infos.poll(); }
		public boolean isEverybodyFinished() { return othersFinished; }
		/**
		 * Every notice the screen sends is logged in the inherited calls list as a short string,
		 * which the tests search and count.
		 */
		public void sendNotificationWordFound(String word) { calls.add("word " + word); }
		public void sendNotificationReady() { calls.add("ready"); }
		public void sendNotificationFinished() { calls.add("finished"); }
		public void leaveMultiplayerRoom() { calls.add("leave"); }
		public void submitMultiplayerVictory() { calls.add("victory"); }
		public void handleAllOpponentsLeftInGame() { calls.add("all left"); }
	}

	/** The menu takes the room's board once it is set up; the game starts a second later. */
	static MultiPlayerGameScreen start(HeadlessGame game, Room room, int players) {
		// Colours come from row i of Constants.PLAYER_COLORS, so that table bounds the number of
		// players; marks() matches on the second colour.
		for (int i = 0; i < players; i++)
			room.players.add(new Player("p" + (i + 1), "Player " + (i + 1), null, i == 0, Constants.PLAYER_COLORS[i][0], Constants.PLAYER_COLORS[i][1]));
		game.until(MenuScreen.class);
		// The board is in place before setup turns true, so the menu never sees a ready room
		// without a board.
		room.board = GameBoardStateTest.board();
		room.setup = true;
		MultiPlayerGameScreen play = game.until(MultiPlayerGameScreen.class);
		// 1.05 s lets the screen's one second delayed start pass.
		game.seconds(1.05f);
		return play;
	}

	/** Name, words found and score of each player panel, top down. */
	static List<List<String>> panels(HeadlessGame game) {
		List<List<String>> panels = new ArrayList<>();
		for (PlayerPanel panel : game.find(PlayerPanel.class))
			panels.add(texts(panel));
		return panels;
	}

	/** Each word's marks on the evaluation: the word and the player whose colour the mark has. */
	static List<String> marks(HeadlessGame game, Room room) {
		List<String> marks = new ArrayList<>();
		// Each mark is matched to the player with that second colour; the text of the mark's
		// parent's parent starts with the word.
		for (Image mark : game.images("pipa"))
			for (Player player : room.players)
				if (mark.getColor().equals(player.getColor2()))
					marks.add(texts(mark.getParent().getParent()).get(0) + " " + player.getId());
		return marks;
	}

	static String message(MultiPlayerGameScreen play) {
		return play.currentWordPanel.getCurrentWordLabel().getText().toString();
	}

	@Test
	public void othersWordsMoveTheirPanelsAndTheEndWaitsForEverybody() {
		Room room = new Room();
		HeadlessGame game = new HeadlessGame(room);
		MultiPlayerGameScreen play = start(game, room, 2);
		// The game length and type come from the room, not from the menu's choices.
		assertEquals(GameLength.MIN_4, GamePreferences.INSTANCE.getGameLength());
		assertEquals(GameType.MULTI_PLAYER.ordinal(), GamePreferences.INSTANCE.gameType);
		// the clock runs on real time, so a slow frame may already show 3:59
		assertTrue(play.headerPanel.getTimerLabel().getText().toString().matches("4:00|3:59"));
		assertTrue(room.calls.contains("ready"));

		PlayTest.spell(game, "cat");
		assertTrue(room.calls.contains("word CAT"));
		// A panel reads name, words found and score; cat is worth 30.
		assertEquals(Arrays.asList(Arrays.asList("Player 1", "1", "30"), Arrays.asList("Player 2", "0", "0")), panels(game));
		room.infos.add(new PlayerInfoMessage("p2", "Anna", null));
		room.words.add(new WordFoundMessage("p2", "cadre"));
		room.words.add(new WordFoundMessage("p2", "cats"));
		// Anna's name replaces Player 2's, and cadre 61 plus cats 44 give 105, which puts her
		// panel above Player 1's 30.
		game.seconds(1.5f);
		assertEquals(Arrays.asList(Arrays.asList("Anna", "2", "105"), Arrays.asList("Player 1", "1", "30")), panels(game));

		play.remainingTime = 0;
		// Three seconds after time is up the screen still waits, since the others have not
		// finished, and it has told the room it finished only once.
		game.seconds(3);
		assertSame(play, game.screen());
		assertEquals(play.prop.getString("DIALOG_MESSAGE_WAITING_FOR_OTHERS"), message(play));
		assertEquals(1, Collections.frequency(room.calls, "finished"));
		room.othersFinished = true;
		// Once everybody is finished, one frame is enough to move on.
		game.frame();
		// the winner is the other player: straight to the evaluation, no victory here
		game.until(MultiplayerEvalScreen.class);
		assertTrue(room.calls.contains("leave"));
		assertFalse(room.calls.contains("victory"));
		// The marks list the other player's cadre and cats, then cat.
		assertEquals(Arrays.asList("cadre p2", "cats p2", "cat p1"), marks(game, room));
	}

	@Test(timeout = 30000)
	public void aPlayerImageTooLargeForItsBufferLeavesThePlaceholder() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/big.png", exchange -> {
			// A 250 KiB body is served as the avatar.
			byte[] image = new byte[250 * 1024];
			exchange.sendResponseHeaders(200, image.length);
			exchange.getResponseBody().write(image);
			exchange.close();
		});
		server.start();
		try {
			Room room = new Room();
			HeadlessGame game = new HeadlessGame(room);
			start(game, room, 2);
			room.infos.add(new PlayerInfoMessage("p2", "Anna", "http://localhost:" + server.getAddress().getPort() + "/big.png"));
			game.seconds(1);
			assertEquals(Arrays.asList(Arrays.asList("Player 1", "0", "0"), Arrays.asList("Anna", "0", "0")), panels(game));
			// Both panels keep the googleUser placeholder image.
			assertEquals(2, game.images("googleUser").size());
		} finally {
			// The server is stopped even when an assertion fails, so no thread is left listening.
			server.stop(0);
		}
	}

	@Test
	public void fiveSecondsAfterTimeIsUpTheGameEndsWithoutTheOthersAndTheWinnerSubmitsTheVictory() {
		Room room = new Room();
		HeadlessGame game = new HeadlessGame(room);
		MultiPlayerGameScreen play = start(game, room, 3);
		PlayTest.spell(game, "cats");
		// p3 scores 30 with dog and p2 leaves, so p1 leads with 44 for cats.
		room.words.add(new WordFoundMessage("p3", "dog"));
		room.leaving.add("p2");
		play.remainingTime = 0;
		// 4.8 s after time is up, the screen still waits for p3.
		game.seconds(4.8f);
		assertSame(play, game.screen());
		// Panels sort by score (p1 44, p3 30, p2 0), so the third panel is p2's, greyed out after
		// leaving.
		assertEquals(Color.DARK_GRAY, ((Image) game.find(PlayerPanel.class).get(2).getChildren().first()).getColor());
		// p3 is still in the room, so not all opponents have left.
		assertFalse(room.calls.contains("all left"));
		// At 5.2 s the game stops waiting and asks for a tap.
		game.seconds(0.4f);
		assertEquals(play.prop.getString("DIALOG_MESSAGE_TAP_TO_CONTINUE"), message(play));
		game.tap(play.headerPanel);
		game.until(MultiplayerEvalScreen.class);
		// p1 has the top score, so the victory is submitted, and only once.
		assertEquals(1, Collections.frequency(room.calls, "victory"));
		assertTrue(room.calls.contains("leave"));
		assertEquals(Arrays.asList("cats p1", "dog p3"), marks(game, room));
	}

	@Test
	public void whenAllOpponentsLeaveThePlayerIsToldAndNoVictoryCounts() {
		Room room = new Room();
		HeadlessGame game = new HeadlessGame(room);
		MultiPlayerGameScreen play = start(game, room, 2);
		PlayTest.spell(game, "cat");
		// With p2 gone and nobody else in the room, one frame ends with the room being told that
		// all opponents left.
		room.leaving.add("p2");
		room.othersFinished = true;
		game.frame();
		assertEquals(Arrays.asList("all left"), room.calls.subList(room.calls.size() - 1, room.calls.size()));
		play.remainingTime = 0;
		game.frame();
		game.tap(play.headerPanel);
		game.until(MultiplayerEvalScreen.class);
		// The game still ends on the evaluation, but no victory is submitted for it.
		assertFalse(room.calls.contains("victory"));
	}
}
