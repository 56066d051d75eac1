/*
 * Covers the login screen and logout: a wrong password, andi's groups and buddies, a logout,
 * further logins as andi, budi and eka, and eka's empty list. Keys 49 and 50 open the id and
 * password boxes, 53 logs in and 55 logs out.
 */
package com.torrabex.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrabex.network.Session;
import com.torrabex.template.ListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 2 (login) and 16 (logout). */
public class LoginTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Test
	public void wrongPasswordShowsTheReasonAndBackReturns() throws Exception {
		Phone.waitFor(LoginCanvas.class);
		Phone.key(49);
		Phone.type("andi");
		Phone.key(50);
		Phone.type("wrong");
		Phone.key(53);
		ErrorScreen error = Phone.waitFor(ErrorScreen.class);
		// The reason comes from the failed login, where key 66 set to 13 is reported as wrong
		// password.
		assertTrue(Phone.field(error, "messages").toString(), Phone.field(error, "messages").toString().contains("wrong password"));
		Phone.key(-5);
		Phone.waitFor(LoginCanvas.class);
	}

	@Test
	public void loginShowsGroupsAndBuddiesThenLogoutAndLoginAgain() throws Exception {
		Recorder budi = new Recorder();
		Session buddy = Phone.buddy("budi", "budi123", budi);
		BuddyList list = Phone.login("andi", "andi123");
		List<String> shown = new ArrayList<>();
		for (Object item : (Vector<?>) list.getList().getListItems()) {
			shown.add(((ListItem) item).getType() + " " + ((ListItem) item).getText());
		}
		// Type 0 marks a group header and 1 a buddy; budi shows once under each group that lists
		// him.
		assertEquals("[0 Friends, 1 budi, 1 citra, 0 Work, 1 dewi, 1 budi]", shown.toString());
		// budi's session sees andi come online with status 0, and after the logout it sees the
		// OFFLINE code.
		budi.waitFor("status:andi:0");

		Phone.key(55);
		Phone.waitFor(LoginCanvas.class);
		budi.waitFor("status:andi:1515563606");

		Phone.login("andi", "andi123");
		buddy.logout();
		// a position past the end of budi's shorter list
		while (list.getList().getIndex() < 3) {
			Phone.key(56);
		}
		Phone.key(55);
		Phone.login("budi", "budi123");
		Phone.key(56);
		Phone.key(55);

		// eka has no buddies: the empty list paints and takes the list's keys
		Phone.login("eka", "eka123");
		// Paints the empty list by hand into an image of the list's size, so the paint path runs
		// with no entry to draw.
		list.getList().paint(Image.createImage(list.getWidth(), list.getHeight()).getGraphics());
		for (int key : new int[] { 56, 50, 53, -5, -2, -1 }) {
			Phone.key(key);
		}
		Phone.key(55);
		Phone.waitFor(LoginCanvas.class);
	}
}
