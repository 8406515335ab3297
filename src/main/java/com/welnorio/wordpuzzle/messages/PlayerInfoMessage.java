/*
 * Serializable message carrying a participant id, a display name and an icon image URL.
 */
package com.welnorio.wordpuzzle.messages;

public class PlayerInfoMessage extends AbstractMessage {

	private static final long serialVersionUID = 8642127554772119462L;
	private String participantId;
	private String displayName;
	private String iconImageUrl;

	/**
	 * The fields are not final, but without setters they cannot change after construction.
	 */
	public PlayerInfoMessage(String participantId, String displayName, String iconImageUrl) {
		this.participantId = participantId;
		this.displayName = displayName;
		this.iconImageUrl = iconImageUrl;
	}

	public String getParticipantId() {
		return participantId;
	}

	public String getIconImageUrl() {
		return iconImageUrl;
	}

	public String getDisplayName() {
		return displayName;
	}
}
