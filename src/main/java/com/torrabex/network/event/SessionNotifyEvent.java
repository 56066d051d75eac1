/*
 * Notice from another client; its kind is held in type and the message slot stays null.
 */
package com.torrabex.network.event;

public class SessionNotifyEvent extends SessionEvent {
	private String type;

	public SessionNotifyEvent(String from, String type) {
		super(from, null);
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
