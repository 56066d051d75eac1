/*
 * Logs andi in on the phone, with budi online, and checks the buddy list. Online buddies are
 * visible and offline ones stay hidden until key 48 toggles them. Status changes from citra's own
 * session update her entry and raise notifications. Both tests use the buddy list that the class
 * setup leaves showing, and the first test also changes its lock and index.
 */
package com.torrabex.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrabex.network.Session;
import com.torrabex.template.List;
import com.torrabex.template.ListItem;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 3 (the buddy list) and 12 (buddies' presence). */
public class BuddyListTest {
	private static BuddyList buddyList;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		Phone.buddy("budi", "budi123", new Recorder());
		buddyList = Phone.login("andi", "andi123");
	}

	/** The first entry for the id: Friends lists budi and citra. */
	private static ListItem item(String id) {
		for (Object item : buddyList.getList().getListItems()) {
			if (((ListItem) item).getText().equals(id)) {
				return (ListItem) item;
			}
		}
		throw new AssertionError(id + " is not on the list");
	}

	@Test
	public void onlineBuddiesShowAndZeroTogglesTheOfflineOnes() throws Exception {
		assertEquals(0, item("budi").getStatus());
		assertTrue(item("budi").isVisible());
		// dewi never logs in, so she keeps the OFFLINE status that every buddy starts with.
		assertEquals(Session.OFFLINE, item("dewi").getStatus());
		assertFalse(item("dewi").isVisible());

		// 0 while the list is locked: the list keeps the keys
		List list = buddyList.getList();
		// -5 locks the list, 56 then moves the index from 0 to 1 and -3 releases the lock; 48
		// reveals the offline entries while the list is locked.
		Phone.key(-5);
		assertTrue(list.isLock());
		Phone.key(48);
		assertTrue(item("dewi").isVisible());
		Phone.key(56);
		assertEquals(1, list.getIndex());
		Phone.key(-3);
		assertFalse(list.isLock());

		// 0 focuses the offline button: fire then presses it
		Phone.key(48);
		assertFalse(item("dewi").isVisible());
		Phone.key(-5);
		assertTrue(item("dewi").isVisible());
		Phone.key(-5);
		assertFalse(item("dewi").isVisible());
	}

	@Test
	public void aBuddyLoggingOnChangingAndLeavingUpdatesTheListAndNotifies() throws Exception {
		Session citra = Phone.buddy("citra", "citra123", new Recorder());
		Phone.waitForNotification("citra:Available");
		Phone.waitUntil("citra shows", () -> item("citra").isVisible());
		// Status 2 is expected to show as Busy and to be stored on the entry as 2.
		citra.setStatus(2);
		Phone.waitForNotification("citra:Busy");
		assertEquals(2, item("citra").getStatus());
		// The logout reaches andi as Offline, which hides citra's entry again.
		citra.logout();
		Phone.waitForNotification("citra:Offline");
		Phone.waitUntil("citra hides", () -> !item("citra").isVisible());
	}
}
