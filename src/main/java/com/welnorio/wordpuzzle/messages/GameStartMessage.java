/*
 * A serializable message with no fields; only its class tells it apart.
 */
package com.welnorio.wordpuzzle.messages;

public class GameStartMessage extends AbstractMessage {

	private static final long serialVersionUID = 8500164516073226586L;

}
