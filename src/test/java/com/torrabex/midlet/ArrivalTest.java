/*
 * Checks what reaches the phone at login and what another client's packet does there, with budi
 * logged in on a session of his own. The methods run in name order. test13 ends with key 55 so
 * that the phone is back on the login screen for the next login.
 */
package com.torrabex.midlet;

import static org.junit.Assert.assertTrue;

import com.torrabex.network.Session;
import com.torrabex.template.Chat;
import com.torrabex.template.TabScreen;

import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 13 to 15: what arrives at login, and another client's notify. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ArrivalTest {
	private static Session budi;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		budi = Phone.buddy("budi", "budi123", new Recorder());
	}

	@Test
	public void test13OfflineMessagesArriveAtLoginInATab() throws Exception {
		// Sent while citra is not logged in, so after her login the message alone has to open
		// budi's tab.
		budi.sendMessage("citra", "while you were out");
		Phone.login("citra", "citra123");
		Phone.waitUntil("budi's tab", () -> ChatMaintenance.getInstance().chatScreen != null
				&& ChatMaintenance.getInstance().chatScreen.getChats().size() == 1);
		TabScreen tabs = ChatMaintenance.getInstance().chatScreen;
		Chat chat = (Chat) tabs.getChats().elementAt(0);
		assertTrue(chat.getUserId().equals("budi") && chat.getChats().contains("R|while you were out"));
		Phone.key(55);
	}

	@Test
	public void test14UnreadMailAtLoginNotifies() throws Exception {
		Phone.login("andi", "andi123");
		// andi's mail is expected to show as the notification mail:2.
		Phone.waitForNotification("mail:2");
	}

	@Test
	public void test15AnotherClientsNotifyShows() throws Exception {
		// the messenger sends no notify of its own: budi's client sends it as a raw packet
		Method send = Session.class.getDeclaredMethod("send", int.class, String[].class);
		send.setAccessible(true);
		send.invoke(budi, 0x4B, new String[] { "4", "budi", "5", "andi", "49", "TYPING", "13", "1" });
		Phone.waitForNotification("budi:TYPING");
	}
}
