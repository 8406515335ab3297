/*
 * Sends game notifications to the other joined participants of a real-time room and gathers the
 * notifications received from them. Each outgoing message is turned into bytes and sent reliably
 * to every other participant with STATUS_JOINED. Incoming objects go through addNewMessageToQueue,
 * which queues found words in arrival order, records ready and finished ids in sets and passes
 * keep-alives to the ImAliveMsgHandler. isEverybodyReady and isEverybodyFinished compare those
 * sets with the room's current participants, and reset clears all of this state so the next game
 * starts empty.
 */
package com.welnorio.wordpuzzle.en.android.multiplayer;

import com.welnorio.wordpuzzle.en.android.GameHelper;
import com.welnorio.wordpuzzle.messages.ImAliveMessage;
import com.welnorio.wordpuzzle.messages.PlayerFinishedMessage;
import com.welnorio.wordpuzzle.messages.PlayerReadyMessage;
import com.welnorio.wordpuzzle.messages.WordFoundMessage;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageHandler {
	/** Max number of times we'll try to transmit a reliable message. */
	private static final int MAX_RETRY = 10;
	private final GameHelper gameHelper;
	private List<WordFoundMessage> foundWordsQueue = new ArrayList<WordFoundMessage>();
	private Set<String> playersReadyQueue = new HashSet<String>();
	private Set<String> playersFinishedQueue = new HashSet<String>();
	private ImAliveMsgHandler imAliveMsgHandler;

	public MessageHandler(GameHelper gameHelper) {
		this.gameHelper = gameHelper;
		this.imAliveMsgHandler = new ImAliveMsgHandler(gameHelper);
	}

	private void sendMessageToEveryone(Room room, byte[] message) {
		String myParticipantId = room.getParticipantId(Games.Players
				.getCurrentPlayer(gameHelper.getApiClient()).getPlayerId());

		// The local participant and anyone not joined, for example one who left, receive nothing.
		for (Participant p : room.getParticipants()) {
			if (!p.getParticipantId().equals(myParticipantId)
					&& p.getStatus() == Participant.STATUS_JOINED) {
				// A failing send is attempted MAX_RETRY + 1 times: with 10, the counter runs from
				// 0 to 10, the eleventh failure breaks out, and the message is dropped without any
				// error reaching the caller.
				int numberOfTries = 0;
				// -1 means the message could not be sent
				while (Games.RealTimeMultiplayer.sendReliableMessage(
						gameHelper.getApiClient(), null, message, 
						room.getRoomId(), p.getParticipantId()) == -1) {
					if (numberOfTries >= MAX_RETRY) {
						break;
					}
					numberOfTries++;
				}

			}
		}

	}

	public void sendImAliveMsg(Room room) {
		String myParticipantId = room.getParticipantId(Games.Players
				.getCurrentPlayer(gameHelper.getApiClient()).getPlayerId());
		ImAliveMessage message = new ImAliveMessage(myParticipantId);
		sendMessageToEveryone(room, message.getObjectAsByteArray());

	}

	public void sendNotificationReady(Room room) {
		String myParticipantId = room.getParticipantId(Games.Players
				.getCurrentPlayer(gameHelper.getApiClient()).getPlayerId());
		PlayerReadyMessage message = new PlayerReadyMessage(myParticipantId);
		sendMessageToEveryone(room, message.getObjectAsByteArray());

	}

	public void sendNotificationFinished(Room room) {
		String myParticipantId = room.getParticipantId(Games.Players
				.getCurrentPlayer(gameHelper.getApiClient()).getPlayerId());
		// The two-argument overload lets a caller announce another participant as finished; this
		// one uses the local id.
		sendNotificationFinished(room, myParticipantId);

	}

	public void sendNotificationFinished(Room room, String participantId) {
		PlayerFinishedMessage message = new PlayerFinishedMessage(
				participantId);
		sendMessageToEveryone(room, message.getObjectAsByteArray());

	}

	public void sendNotificationWordFound(Room room, String wordFound) {
		String myParticipantId = room.getParticipantId(Games.Players
				.getCurrentPlayer(gameHelper.getApiClient()).getPlayerId());
		WordFoundMessage message = new WordFoundMessage(myParticipantId,
				wordFound);
		sendMessageToEveryone(room, message.getObjectAsByteArray());

	}

	/**
	 * Objects of any other type are ignored; ready and finished ids are kept in sets, so a
	 * repeated notification counts once.
	 */
	public void addNewMessageToQueue(Object myObject) {
		if (myObject instanceof WordFoundMessage) {
			foundWordsQueue.add((WordFoundMessage) myObject);
		} else if (myObject instanceof PlayerReadyMessage) {
			playersReadyQueue.add(((PlayerReadyMessage) myObject)
					.getPlayerId());
		} else if (myObject instanceof PlayerFinishedMessage) {
			playersFinishedQueue
					.add(((PlayerFinishedMessage) myObject)
							.getPlayerId());
		} else if (myObject instanceof ImAliveMessage) {
			imAliveMsgHandler.msgReceived(((ImAliveMessage) myObject)
					.getPlayerId());
		}
	}

	public WordFoundMessage getFirstMessage() {
		// Oldest word first; null when empty, so a caller can drain the queue by looping until
		// null.
		return (foundWordsQueue.isEmpty() ? null : foundWordsQueue.remove(0));
	}

	public boolean isEverybodyReady(Room room) {
		String myParticipantId = room.getParticipantId(Games.Players
				.getCurrentPlayer(gameHelper.getApiClient()).getPlayerId());

		// Only other joined participants must be ready; the local player is not checked, and a
		// room with no other joined participant gives true.
		for (Participant p : room.getParticipants()) {
			if (!p.getParticipantId().equals(myParticipantId)
					&& p.getStatus() == Participant.STATUS_JOINED
					&& !playersReadyQueue.contains(p.getParticipantId())) {
				return false;
			}
		}
		return true;
	}

	public boolean isEverybodyFinished(Room room) {
		String myParticipantId = room.getParticipantId(Games.Players
				.getCurrentPlayer(gameHelper.getApiClient()).getPlayerId());

		// Same rule as isEverybodyReady, applied to the finished set.
		for (Participant p : room.getParticipants()) {
			if (!p.getParticipantId().equals(myParticipantId)
					&& p.getStatus() == Participant.STATUS_JOINED
					&& !playersFinishedQueue.contains(p.getParticipantId())) {
				return false;
			}
		}
		return true;
	}

	public void reset() {
		foundWordsQueue.clear();
		playersReadyQueue.clear();
		playersFinishedQueue.clear();
		// A new handler drops all ping times and reported dead ids; a handler obtained from
		// getImAliveMsgHandler before this call keeps the old state, so fetch it again afterwards.
		this.imAliveMsgHandler = new ImAliveMsgHandler(gameHelper);
	}

	public ImAliveMsgHandler getImAliveMsgHandler() {
		return imAliveMsgHandler;
	}

}
