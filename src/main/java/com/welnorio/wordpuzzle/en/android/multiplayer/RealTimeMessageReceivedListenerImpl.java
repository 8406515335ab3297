package com.welnorio.wordpuzzle.en.android.multiplayer;

import com.welnorio.wordpuzzle.messages.PlayerInfoMessage;
import com.welnorio.wordpuzzle.model.GameBoard;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;

/**
 * Real time listener for Google multiplayer API to be subscribed to if a message
 * arrives to a player. Here we deal with the message transformation between
 * client and server side.
 */
public class RealTimeMessageReceivedListenerImpl implements RealTimeMessageReceivedListener {

	private MultiplayerHelper multiplayerHelper;

	public RealTimeMessageReceivedListenerImpl(MultiplayerHelper multiplayerHelper) {
		super();
		this.multiplayerHelper = multiplayerHelper;
	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage message) {
		ObjectInput in = null;
		ByteArrayInputStream bis = new ByteArrayInputStream(message.getMessageData());
		try {
			in = new ObjectInputStream(bis);
			Object obj = in.readObject();
			// If we received the game board object, that means that it is not
			// this player who calculated the game board, thus this player is
			// the client, we post the game board into screen context.
			// If this is the server, he generated the board himself.
			if (obj instanceof GameBoard) {
				GameBoard gb = (GameBoard) obj;

				multiplayerHelper.setGameBoard(gb);

				// mark that setup process has been finished
				multiplayerHelper.setMultiplayerSetup(true);
				multiplayerHelper.getAndroidLauncher().dialogStateChange(false, "");
				return;
			}
			if (obj instanceof PlayerInfoMessage) {
				// if we received a player info object, we need to update the
				// players info
				PlayerInfoMessage msg = (PlayerInfoMessage) obj;
				multiplayerHelper.processPlayerInfoMessage(msg);
				return;
			}

			multiplayerHelper.getMessageHandler().addNewMessageToQueue(obj);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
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
