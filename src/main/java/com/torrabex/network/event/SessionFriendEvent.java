/*
 * Lists the buddies that one status packet changed; from and status repeat those of the last buddy
 * in the array.
 */
package com.torrabex.network.event;

import com.torrabex.network.YahooUser;

public class SessionFriendEvent extends SessionEvent {
	private YahooUser[] friends;
	private long status;

	public SessionFriendEvent(String from, long status, YahooUser[] friends) {
		super(from, null);
		this.status = status;
		this.friends = friends;
	}

	public YahooUser[] getFriends() {
		return friends;
	}

	public long getStatus() {
		return status;
	}
}
