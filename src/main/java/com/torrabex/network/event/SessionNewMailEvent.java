/*
 * New-mail notice whose subject is kept in the base event's message slot, which getSubject reads.
 */
package com.torrabex.network.event;

public class SessionNewMailEvent extends SessionEvent {
	private int mailCount;

	public SessionNewMailEvent(String from, String subject, int mailCount) {
		super(from, subject);
		this.mailCount = mailCount;
	}

	public String getSubject() {
		return getMessage();
	}

	public int getMailCount() {
		return mailCount;
	}
}
