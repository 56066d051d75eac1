/*
 * Holds one chat line: the user id, the text and whether it was sent or received.
 */
package com.torrabex.template.helper;

public class ChatDTO {
	/**
	 * A new object has a null id and text and 0 in jenisMessage, which counts as sent.
	 */
	private String userID;
	private String message;
	/** 0 sent, 1 received */
	private int jenisMessage;

	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	public int getJenisMessage() {
		return jenisMessage;
	}
	public void setJenisMessage(int jenisMessage) {
		this.jenisMessage = jenisMessage;
	}
}
