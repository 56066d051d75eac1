/*
 * Carries a sender and a text; subclasses reuse the text slot or leave it null.
 */
package com.torrabex.network.event;

public class SessionEvent {
	private String from;
	private String message;

	public SessionEvent(String from, String message) {
		this.from = from;
		this.message = message;
	}

	public String getFrom() {
		return from;
	}

	public String getMessage() {
		return message;
	}
}
