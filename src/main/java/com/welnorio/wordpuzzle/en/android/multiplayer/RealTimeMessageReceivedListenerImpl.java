/*
 * Turns each byte payload received from room peers back into a Java object and sends it on
 * according to its type. Deserialization goes through an ObjectInputStream that looks up only the
 * class names on a fixed list, so any other class makes the read fail before an object is built. A
 * GameBoard means another device generated the board, so it is stored, setup is marked complete
 * and the connecting dialog is closed. PlayerInfoMessages are queued on the helper for game
 * start-up, and every other message goes to the MessageHandler queue. Read failures are printed
 * and the message is dropped.
 */
package com.welnorio.wordpuzzle.en.android.multiplayer;

import com.welnorio.wordpuzzle.messages.AbstractMessage;
import com.welnorio.wordpuzzle.messages.GameStartMessage;
import com.welnorio.wordpuzzle.messages.ImAliveMessage;
import com.welnorio.wordpuzzle.messages.PlayerFinishedMessage;
import com.welnorio.wordpuzzle.messages.PlayerInfoMessage;
import com.welnorio.wordpuzzle.messages.PlayerReadyMessage;
import com.welnorio.wordpuzzle.messages.WordFoundMessage;
import com.welnorio.wordpuzzle.model.GameBoard;
import com.welnorio.wordpuzzle.structure.CharacterWithCoordinates;
import com.welnorio.wordpuzzle.structure.Word;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Real time listener for Google multiplayer API to be subscribed to if a message
 * arrives to a player. Here we deal with the message transformation between
 * client and server side.
 */
public class RealTimeMessageReceivedListenerImpl implements RealTimeMessageReceivedListener {

	/* The classes a peer's message may hold: the messages and the game board with its parts. */
	private static final List<String> MESSAGE_CLASSES = Arrays.asList(AbstractMessage.class.getName(),
			GameStartMessage.class.getName(), ImAliveMessage.class.getName(), PlayerFinishedMessage.class.getName(),
			PlayerInfoMessage.class.getName(), PlayerReadyMessage.class.getName(), WordFoundMessage.class.getName(),
			GameBoard.class.getName(), Word.class.getName(), CharacterWithCoordinates.class.getName(),
			HashSet.class.getName(), ArrayList.class.getName(), char[][].class.getName(), char[].class.getName());

	/**
	 * Back-reference shared with the other listeners, used to store the board and to reach the
	 * message queues.
	 */
	private MultiplayerHelper multiplayerHelper;

	public RealTimeMessageReceivedListenerImpl(MultiplayerHelper multiplayerHelper) {
		super();
		this.multiplayerHelper = multiplayerHelper;
	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage message) {
		ObjectInput in = null;
		// The whole payload of one real-time message is treated as a single serialized object.
		ByteArrayInputStream bis = new ByteArrayInputStream(message.getMessageData());
		try {
			in = new ObjectInputStream(bis) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Names are compared exactly as Java reports them, so the array entries appear
					// in JVM form, for example char[][] as its internal descriptor name; a class
					// missing from the list stops the whole message.
					if (!MESSAGE_CLASSES.contains(desc.getName()))
						throw new InvalidClassException(desc.getName(), "not a message class");
					return super.resolveClass(desc);
				}
			};
			// Exactly one object is read, so any extra bytes after it are ignored.
			Object obj = in.readObject();
			// If we received the game board object, that means that it is not
			// this player who calculated the game board, thus this player is
			// the client, we post the game board into screen context.
			// If this is the server, he generated the board himself.
			if (obj instanceof GameBoard) {
				// Only non-server devices receive the board, so on them this is the point where
				// setup finishes.
				multiplayerHelper.setGameBoard((GameBoard) obj);

				// mark that setup process has been finished
				multiplayerHelper.setMultiplayerSetup(true);
				// Closes the 'Connecting to Room' dialog that was opened when the room was created
				// or joined.
				multiplayerHelper.getAndroidLauncher().dialogStateChange(false, "");
				return;
			}
			if (obj instanceof PlayerInfoMessage) {
				// if we received a player info object, we need to update the
				// players info
				multiplayerHelper.processPlayerInfoMessage((PlayerInfoMessage) obj);
				return;
			}

			// Any other whitelisted object, such as a word-found, ready, start, alive or finished
			// message, is left for the MessageHandler to process.
			multiplayerHelper.getMessageHandler().addNewMessageToQueue(obj);

		} catch (ClassNotFoundException e) {
			// A rejected class comes in as InvalidClassException, an IOException, so a
			// non-whitelisted payload only prints a stack trace and is dropped.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed whatever the outcome, and close errors are ignored so that
			// they cannot replace the original exception.
			try {
				bis.close();
			} catch (IOException ex) {
				// ignore close exception
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				// ignore close exception
			}
		}

	}

}
