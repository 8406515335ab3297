/*
 * Stacks one PlayerPanel per player and keeps playerGameDataList, which pairs each player with its
 * board state and panel, as the current top-to-bottom order. Game events arrive with a player id
 * and are routed to the matching entry, which updates that panel's counts, colour or info.
 * rearrangePlayerPanels moves at most one player up per call, animating the two panels and then
 * re-adding all panels in the new list order; getPlayersInOrder reports that order.
 */
package com.welnorio.wordpuzzle.screen.panels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.welnorio.wordpuzzle.messages.PlayerInfoMessage;
import com.welnorio.wordpuzzle.model.GameBoardState;
import com.welnorio.wordpuzzle.model.Player;
import com.welnorio.wordpuzzle.model.PlayerGameData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiPlayerPanel extends Table {

	private List<Player> players;
	private float panelMaxHeight;
	private Map<String, PlayerPanel> playerPanelMap;
	private Map<String, GameBoardState> gameBoardStateMap;
	private List<PlayerGameData> playerGameDataList;

	public MultiPlayerPanel(List<Player> players,
			Map<String, GameBoardState> gameBoardStateMap, float panelMaxHeight) {
		this.players = players;
		this.gameBoardStateMap = gameBoardStateMap;
		this.panelMaxHeight = panelMaxHeight;
		buildLayer();
	}

	private void buildLayer() {
		playerPanelMap = new HashMap<String, PlayerPanel>();
		playerGameDataList = new ArrayList<PlayerGameData>();
		for (Player player : players) {
			// Every player id needs an entry in gameBoardStateMap, since PlayerPanel reads counts
			// from that state while building; passing players.size() lets each panel take an equal
			// share of panelMaxHeight.
			PlayerPanel playerPanel = new PlayerPanel(player, players.size(),
					panelMaxHeight, gameBoardStateMap.get(player.getId()));
			playerPanelMap.put(player.getId(), playerPanel);
			playerGameDataList.add(new PlayerGameData(player, gameBoardStateMap
					.get(player.getId()), playerPanel));
			row();
			add(playerPanel).width(529.2f);
		}
	}

	private void rebuildTable() {
		// Removes all cells, then re-adds the same panels in list order, so the table layout
		// follows playerGameDataList after a swap.
		clearChildren();
		for (PlayerGameData playerGameData : playerGameDataList) {
			row();
			add(playerGameData.getPlayerPanel()).uniformX();
		}
	}

	public void rearrangePlayerPanels() {
		// One pass that swaps only the first adjacent pair where the upper entry scores less, then
		// stops. Scores 10, 30, 20 become 30, 10, 20 after one call, and a second call gives 30,
		// 20, 10; equal scores never swap.
		for (int i = 0; i < playerGameDataList.size() - 1; i++) {
			if (playerGameDataList.get(i).getGameBoardState().getScore() < playerGameDataList
					.get(i + 1).getGameBoardState().getScore()) {
				swapPlayers(i, i + 1);
				break;
			}
		}
	}

	private void swapPlayers(int i, int j) {
		PlayerPanel toDownPlayerPanel = playerGameDataList.get(i)
				.getPlayerPanel();
		PlayerPanel toUpPlayerPanel = playerGameDataList.get(j)
				.getPlayerPanel();

		// Positions are read before anything changes, so each panel moves to the other's current
		// spot.
		float toDownPlayerPanelX = toDownPlayerPanel.getX();
		float toDownPlayerPanelY = toDownPlayerPanel.getY();

		float toUpPlayerPanelX = toUpPlayerPanel.getX();
		float toUpPlayerPanelY = toUpPlayerPanel.getY();

		// Different origins make the two panels shrink toward opposite sides; each scales to 0.8
		// over 0.7 s and back over 0.3 s while moving for 1 s.
		toDownPlayerPanel.setOriginX(540);
		toUpPlayerPanel.setOriginX(0);

		toDownPlayerPanel.addAction(Actions.parallel(Actions.moveTo(
				toUpPlayerPanelX, toUpPlayerPanelY, 1f), Actions.sequence(
				Actions.scaleTo(0.8f, 0.8f, 0.7f, Interpolation.exp5Out),
				Actions.scaleTo(1f, 1f, 0.3f, Interpolation.exp5Out))));
		toUpPlayerPanel.addAction(Actions.parallel(Actions.moveTo(
				toDownPlayerPanelX, toDownPlayerPanelY, 1f), Actions.sequence(
				Actions.scaleTo(0.8f, 0.8f, 0.7f, Interpolation.exp5Out),
				Actions.scaleTo(1f, 1f, 0.3f, Interpolation.exp5Out))));

		// Swapping the list entries makes later score comparisons and getPlayersInOrder see the
		// new order.
		PlayerGameData playerGameData = playerGameDataList.get(i);
		playerGameDataList.set(i, playerGameDataList.get(j));
		playerGameDataList.set(j, playerGameData);

		rebuildTable();
	}

	/**
	 * Evaluates no word; it only redraws the own player's panel from the counts already in its
	 * board state.
	 */
	public void handleCorrectWordSelectedByPrimariPlayer() {
		for (PlayerGameData playerGameData : playerGameDataList) {
			if (playerGameData.getPlayer().isMe()) {
				refreshPlayerPanel(playerGameData.getPlayerPanel(),
						playerGameData.getGameBoardState()
								.getNumberOfFoundWords(), playerGameData
								.getGameBoardState().getScore());
			}
		}
	}

	private void refreshPlayerPanel(PlayerPanel playerPanel,
			int numberOfFoundWords, int score) {
		playerPanel.refresh(numberOfFoundWords, score);
	}

	public void handleCorrectWordSelectedByNotPrimaryPlayer(
			String playerId, String word) {
		for (PlayerGameData playerGameData : playerGameDataList) {
			if (playerId.equals(playerGameData.getPlayer().getId())) {
				// The word is scored into this player's board state here, before the panel shows
				// the new counts; there is no break, so every entry with this id is updated.
				playerGameData.getGameBoardState().evaluateWord(word);

				refreshPlayerPanel(playerGameData.getPlayerPanel(),
						playerGameData.getGameBoardState()
								.getNumberOfFoundWords(), playerGameData
								.getGameBoardState().getScore());
			}
		}
	}

	public List<Player> getPlayersInOrder() {
		List<Player> list = new ArrayList<Player>();
		for (PlayerGameData playerGameData : playerGameDataList) {
			list.add(playerGameData.getPlayer());
		}
		return list;
	}

	public void handlePlayerLeavingTheRoom(String playerLeavingTheRoom) {
		for (PlayerGameData playerGameData : playerGameDataList) {
			if (playerLeavingTheRoom.equals(playerGameData.getPlayer().getId())) {
				playerGameData.getPlayerPanel().hanldePlayerLeavingTheRoom();
				break;
			}
		}
	}

	public void handlePlayerInfoMsgReceived(PlayerInfoMessage msg) {
		for (PlayerGameData playerGameData : playerGameDataList) {
			if (msg.getParticipantId().equals(
					playerGameData.getPlayer().getId())) {
				playerGameData.getPlayerPanel().refreshPlayerInfoIfNeeded(msg);
				break;
			}
		}
	}

	/**
	 * Greys out every panel except the own player's, the same way as when a player leaves.
	 */
	public void handleLostConnection() {
		for (PlayerGameData playerGameData : playerGameDataList) {
			if(!playerGameData.getPlayer().isMe()){
				playerGameData.getPlayerPanel().hanldePlayerLeavingTheRoom();
			}
		}
	}

}
