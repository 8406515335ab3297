/*
 * Tracks when each other participant last sent a keep-alive and decides who has gone silent.
 * msgReceived stamps the current time for an id, getDeadPlayers picks the other room participants
 * whose stamp is older than DEAD_TIME, and getNewlyDeadPlayers filters those against every id it
 * returned before, so each participant is reported at most once per handler instance.
 */
package com.welnorio.wordpuzzle.en.android.multiplayer;

import com.welnorio.wordpuzzle.en.android.GameHelper;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImAliveMsgHandler {
	/**
	 * Silence in milliseconds before a participant counts as dead; the test is strictly greater,
	 * so a ping at 0 is still alive when checked at 10000 and dead at 10001.
	 */
	private static int DEAD_TIME = 10000;
	private GameHelper gameHelper;
	private Map<String, Long> playerLastPing;
	private List<String> alreadyReportedDeadPlayers;

	public ImAliveMsgHandler(GameHelper gameHelper) {
		this.gameHelper = gameHelper;
		this.playerLastPing = new HashMap<String, Long>();
	}

	public void msgReceived(String playerId) {
		playerLastPing.put(playerId, System.currentTimeMillis());

	}

	private List<String> getDeadPlayers(Room room) {
		List<String> players = new ArrayList<String>();
		String myParticipantId = room.getParticipantId(Games.Players
				.getCurrentPlayer(gameHelper.getApiClient()).getPlayerId());
		for (Participant p : room.getParticipants()) {
			if (!p.getParticipantId().equals(myParticipantId)) {
				// Ids are participant ids; a participant that never pinged has no entry and is
				// never reported dead.
				Long lastPingTime = playerLastPing.get(p.getParticipantId());
				if ((lastPingTime != null)
						&& (System.currentTimeMillis() - lastPingTime.longValue() > DEAD_TIME)) {
					players.add(p.getParticipantId());
				}
			}
		}
		return players;
	}

	public List<String> getNewlyDeadPlayers(Room room) {
		List<String> newlyDeadPlayers = getDeadPlayers(room);
		if (alreadyReportedDeadPlayers != null) {
			List<String> temp = new ArrayList<String>();
			for (String id : newlyDeadPlayers) {
				if (!alreadyReportedDeadPlayers.contains(id)) {
					temp.add(id);
					alreadyReportedDeadPlayers.add(id);
				}
			}
			newlyDeadPlayers = temp;
		} else {
			// The first call starts the reported set from this very list, even when it is empty,
			// and later calls append to it.
			alreadyReportedDeadPlayers = newlyDeadPlayers;
		}
		return newlyDeadPlayers;
	}
}
