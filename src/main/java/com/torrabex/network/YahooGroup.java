package com.torrabex.network;

import java.util.Vector;

public class YahooGroup {
	private String name;
	/** the YahooUser members, in the order of the buddy list */
	private Vector members = new Vector();

	YahooGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Vector getMembers() {
		return members;
	}
}
