/*
 * Records session events for one buddy's phone as strings in a shared list, so a test can wait
 * until a given event has arrived. Six callbacks (status, message, buzz, offline message, mail,
 * notify) each add one entry. All other callbacks do nothing. waitFor polls the list through
 * Phone.waitUntil.
 */
package com.torrabex.midlet;

import com.torrabex.network.event.SessionErrorEvent;
import com.torrabex.network.event.SessionEvent;
import com.torrabex.network.event.SessionExceptionEvent;
import com.torrabex.network.event.SessionFriendEvent;
import com.torrabex.network.event.SessionListener;
import com.torrabex.network.event.SessionNewMailEvent;
import com.torrabex.network.event.SessionNotifyEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What another person's phone gets from its session, each as "kind:from:detail". */
public class Recorder implements SessionListener {
	/**
	 * Tests read and clear this list while callbacks add to it. A CopyOnWriteArrayList lets
	 * contains iterate over a snapshot, so a concurrent add cannot raise
	 * ConcurrentModificationException.
	 */
	public final List<String> events = new CopyOnWriteArrayList<>();

	/**
	 * The match is on the whole string, so waiting for "status:budi:0" is not met by
	 * "status:budi:99". Old entries stay in the list, so waiting again for the same entry returns
	 * at once unless the list was cleared first.
	 */
	public void waitFor(String event) {
		Phone.waitUntil("the buddy gets " + event, () -> events.contains(event));
	}

	public void friendsUpdateReceived(SessionFriendEvent event) {
		// A status of 2 from andi is recorded as "status:andi:2".
		events.add("status:" + event.getFrom() + ":" + event.getStatus());
	}

	public void messageReceived(SessionEvent event) {
		events.add("message:" + event.getFrom() + ":" + event.getMessage());
	}

	public void buzzReceived(SessionEvent event) {
		events.add("buzz:" + event.getFrom());
	}

	public void offlineMessageReceived(SessionEvent event) {
		events.add("offline:" + event.getFrom() + ":" + event.getMessage());
	}

	public void newMailReceived(SessionNewMailEvent event) {
		// A mail event carries no sender, so with 3 unread mails the entry is "mail:3".
		events.add("mail:" + event.getMailCount());
	}

	public void notifyReceived(SessionNotifyEvent event) {
		events.add("notify:" + event.getFrom() + ":" + event.getType());
	}

	/**
	 * These callbacks record nothing, so waitFor can never succeed for these kinds of event.
	 */
	public void connectionClosed(SessionEvent event) {
	}

	public void listReceived(SessionEvent event) {
	}

	public void errorPacketReceived(SessionErrorEvent event) {
	}

	public void inputExceptionThrown(SessionExceptionEvent event) {
	}

	public void contactRequestReceived(SessionEvent event) {
	}

	public void contactRejectionReceived(SessionEvent event) {
	}

	public void friendAddedReceived(SessionFriendEvent event) {
	}

	public void friendRemovedReceived(SessionFriendEvent event) {
	}

	public void chatConnectionClosed(SessionEvent event) {
	}
}
