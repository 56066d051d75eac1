package com.torrabex.network;

/**
 * A buddy as the server reports it; one object per id, updated in place.
 */
public class YahooUser {
	private String id;
	private long status = Session.OFFLINE;
	private String customStatusMessage;

	YahooUser(String id) {
		this.id = id;
	}

	void update(long status, String customStatusMessage) {
		this.status = status;
		this.customStatusMessage = customStatusMessage;
	}

	public String getId() {
		return id;
	}

	public long getStatus() {
		return status;
	}

	public String getCustomStatusMessage() {
		return customStatusMessage;
	}
}
