/*
 * Drives andi's phone through chat: opening a buddy's tab, sending, a message from a new sender,
 * buzzes, the smiley sheet, switching and closing tabs, and the chat list. budi and citra use
 * sessions of their own, and their Recorders check what reaches them. The methods run in name
 * order, and each starts on the screen and focus that the previous one left, so removing or
 * reordering one breaks the ones after it.
 */
package com.torrabex.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrabex.network.Session;
import com.torrabex.template.Chat;
import com.torrabex.template.TabScreen;
import com.torrabex.template.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 4 to 10: andi chats on the phone with budi and citra, who use sessions of their own. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest {
	/**
	 * The greeting each buddy receives when andi's phone opens a chat with them, in the form
	 * kind:sender:text that the Recorders use.
	 */
	private static final String GREETING = "message:andi:andi using Torrabex. visit http://chat-app.example";
	private static Recorder budi = new Recorder();
	private static Recorder citra = new Recorder();
	private static Session budiSession;
	private static Session citraSession;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		budiSession = Phone.buddy("budi", "budi123", budi);
		citraSession = Phone.buddy("citra", "citra123", citra);
		Phone.login("andi", "andi123");
	}

	private static Chat chat(TabScreen tabs) {
		// The chat of the tab that is showing.
		return (Chat) tabs.getChats().elementAt(tabs.getIndex());
	}

	@Test
	public void test03ChatsBeforeAnyChatShowAnEmptyList() throws Exception {
		// 49 opens the chat list, which is empty before any chat; fire leaves it for the tab
		// screen, and 42 returns to the buddy list.
		Phone.key(49);
		assertEquals(0, Phone.waitFor(ChatList.class).getChats().size());
		Phone.key(-5);
		Phone.waitFor(TabScreen.class);
		Phone.key(42);
		Phone.waitFor(BuddyList.class);
		// from the chats button back up to the list
		Phone.key(-1);
	}

	@Test
	public void test04FireOnABuddyOpensItsTabAndGreets() throws Exception {
		// Fire, down and fire again reach budi's entry and open his tab.
		Phone.key(-5);
		Phone.key(-2);
		Phone.key(-5);
		TabScreen tabs = Phone.waitFor(TabScreen.class);
		assertEquals("budi", chat(tabs).getUserId());
		// budi is online with status 0, which the tab shows as Available.
		assertEquals("Available", chat(tabs).getCustomStatus());
		budi.waitFor(GREETING);
	}

	@Test
	public void test05TextBoxThenPoundSends() throws Exception {
		// fire acts on the text field, which has the focus once the tab opens
		Phone.key(-5);
		// Phone.type fills the text box that fire opened and confirms it; 35 then sends the text.
		Phone.type("hello budi");
		TabScreen tabs = Phone.waitFor(TabScreen.class);
		Phone.key(35);
		budi.waitFor("message:andi:hello budi");
		// Sent lines are kept with the prefix S| and received ones with R|.
		assertTrue(chat(tabs).getChats().contains("S|hello budi"));
	}

	@Test
	public void test06AMessageFromANewSenderMakesATabAndNotifies() throws Exception {
		citraSession.sendMessage("andi", "hi andi");
		// citra has no tab yet, so her message adds a second tab that becomes the one shown.
		Phone.waitForNotification("citra:hi andi");
		TabScreen tabs = ChatMaintenance.getInstance().chatScreen;
		assertEquals(2, tabs.getChats().size());
		assertTrue(chat(tabs).getChats().contains("R|hi andi"));
		citra.waitFor(GREETING);
	}

	@Test
	public void test07BuzzBothWays() throws Exception {
		// On the tab screen, 49 buzzes the buddy of the tab shown, citra; on the buddy list the
		// same key opened the chat list.
		Phone.key(49);
		citra.waitFor("buzz:andi");
		budiSession.sendBuzz("andi");
		Phone.waitForNotification("budi:buzz");
		TabScreen tabs = ChatMaintenance.getInstance().chatScreen;
		// budi's buzz goes into his tab, the first, as the line R|buzz.
		assertTrue(((Chat) tabs.getChats().elementAt(0)).getChats().contains("R|buzz"));
	}

	@Test
	public void test08SmileySheetPutsTheChosenSmileyIntoTheMessage() throws Exception {
		// 51 opens the smiley sheet; left, down and fire choose :(, which ends up in the text
		// field.
		Phone.key(51);
		Phone.waitFor(SmileyDialog.class);
		Phone.key(-4);
		Phone.key(-2);
		Phone.key(-5);
		TabScreen tabs = Phone.waitFor(TabScreen.class);
		assertEquals(":(", ((TextField) Phone.field(tabs, "textField")).getText());
	}

	@Test
	public void test09TabsSwitchCloseAndGoBack() throws Exception {
		TabScreen tabs = Phone.waitFor(TabScreen.class);
		// 52 and 54 move to the previous and the next tab; on the buddy list, 54 goes back to the
		// tabs.
		Phone.key(52);
		assertEquals("budi", chat(tabs).getUserId());
		Phone.key(54);
		assertEquals("citra", chat(tabs).getUserId());
		Phone.key(42);
		Phone.waitFor(BuddyList.class);
		Phone.key(54);
		Phone.waitFor(TabScreen.class);
		for (int left = 2; left > 0; left--) {
			// Down moves through the tab screen's controls until close has the focus; fire then
			// closes the tab shown, and closing the last tab returns to the buddy list.
			while (!"9. close".equals(tabs.getToolTip())) {
				Phone.key(-2);
			}
			Phone.key(-5);
			assertEquals(left - 1, tabs.getChats().size());
		}
		Phone.waitFor(BuddyList.class);
	}

	@Test
	public void test10ChatListOpensTheChosenChat() throws Exception {
		TabScreen tabs = ChatMaintenance.getInstance().chatScreen;
		budiSession.sendMessage("andi", "one");
		// Waiting after each message fixes the tab order: budi first, citra second.
		Phone.waitUntil("budi's tab", () -> tabs.getChats().size() == 1);
		citraSession.sendMessage("andi", "two");
		Phone.waitUntil("citra's tab", () -> tabs.getChats().size() == 2);
		Phone.key(49);
		Phone.waitFor(ChatList.class);
		// Down moves to the second entry of the chat list, so fire opens citra's chat.
		Phone.key(-2);
		Phone.key(-5);
		Phone.waitFor(TabScreen.class);
		assertEquals("citra", chat(tabs).getUserId());
	}
}
