package com.welnorio.wordpuzzle.model;

import com.welnorio.wordpuzzle.screen.panels.PlayerPanel;

/**
 * Mutable holder grouping a player, that player's board state and the panel showing them, so the
 * three travel together and can be swapped one at a time. Each field has a plain getter and
 * setter.
 */
public class PlayerGameData {

	private Player player;
	private GameBoardState gameBoardState;
	private PlayerPanel playerPanel;
	
	/**
	 * References are stored as given; null is not rejected.
	 */
	public PlayerGameData(Player player, GameBoardState gameBoardState, PlayerPanel playerPanel) {
		this.player = player;
		this.gameBoardState = gameBoardState;
		this.playerPanel = playerPanel;
	}

	public Player getPlayer() {
		return player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public GameBoardState getGameBoardState() {
		return gameBoardState;
	}

	public void setGameBoardState(GameBoardState gameBoardState) {
		this.gameBoardState = gameBoardState;
	}

	public PlayerPanel getPlayerPanel() {
		return playerPanel;
	}

	public void setPlayerPanel(PlayerPanel playerPanel) {
		this.playerPanel = playerPanel;
	}
	
	
}
