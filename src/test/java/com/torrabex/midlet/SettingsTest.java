/*
 * Drives the settings screen through Phone: key 51 opens it from the buddy list, combo boxes are
 * changed through the ComboChooser screen, and Save or Cancel returns to BuddyList. Each round is
 * then checked three ways: the status the buddy's Recorder receives, GlobalVariable.vibrate, and
 * private fields read with Phone.field. The test keeps the SettingScreen object from the first
 * opening and reads its fields again after later openings.
 */
package com.torrabex.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrabex.network.YahooUser;
import com.torrabex.template.ComboBox;
import com.torrabex.template.ComboChooser;
import com.torrabex.template.GlobalVariable;
import com.torrabex.template.List;
import com.torrabex.template.TextField;

import org.junit.Test;

/** Job 11: the settings screen from the buddy list. */
public class SettingsTest {
	/**
	 * These are the values getIndexFocus reports for each control; focus positions 2 and 4 are not
	 * used here.
	 */
	private static final int STATUS = 0, CUSTOM_TEXT = 1, VIBRATE = 3, SAVE = 5, CANCEL = 6;

	/**
	 * Presses key -2 until the wanted index has focus, with no limit on the number of presses.
	 */
	private static void focus(SettingScreen screen, int index) throws Exception {
		while (screen.getIndexFocus() != index) {
			Phone.key(-2);
		}
	}

	/** Fire on a combo box, then pick an entry on the chooser screen. */
	private static void choose(SettingScreen screen, int box, int entry) throws Exception {
		focus(screen, box);
		Phone.key(-5);
		// The chooser's private "list" field is read to follow and steer the selection.
		List list = (List) Phone.field(Phone.waitFor(ComboChooser.class), "list");
		int first = (Integer) Phone.field(list, "first");
		// Before any key is pressed, the current index must lie between first and getMaxIndex.
		assertTrue("the chosen entry shows", first <= list.getIndex() && list.getIndex() <= list.getMaxIndex());
		// When the list is not locked, one extra key -5 is sent before the selection is moved.
		if (!list.isLock()) {
			Phone.key(-5);
		}
		while (list.getIndex() != entry) {
			Phone.key(-2);
		}
		Phone.key(-5);
		Phone.waitFor(SettingScreen.class);
	}

	@Test
	public void saveSendsTheStatusCancelKeepsTheValuesInForce() throws Exception {
		Phone.start();
		Recorder budi = new Recorder();
		Phone.buddy("budi", "budi123", budi);
		Phone.login("andi", "andi123");

		Phone.key(51);
		SettingScreen settings = Phone.waitFor(SettingScreen.class);
		// The test expects entry 9, once saved, to reach budi as status 2.
		choose(settings, STATUS, 9);
		focus(settings, SAVE);
		Phone.key(-5);
		Phone.waitFor(BuddyList.class);
		budi.waitFor("status:andi:2");

		Phone.key(51);
		Phone.waitFor(SettingScreen.class);
		// The box is read once; the later assertions on this same object show what the screen
		// keeps after Cancel.
		ComboBox status = (ComboBox) Phone.field(settings, "boxStatus");
		assertEquals(9, status.getSelected());
		choose(settings, STATUS, 11);
		choose(settings, VIBRATE, 1);
		// Status and vibrate are changed and then cancelled. The checks that follow expect vibrate
		// to stay true, status to return to 9 and vibrate to return to 0.
		choose(settings, STATUS, 11);
		focus(settings, CANCEL);
		Phone.key(-5);
		Phone.waitFor(BuddyList.class);
		assertTrue(GlobalVariable.vibrate);

		Phone.key(51);
		Phone.waitFor(SettingScreen.class);
		assertEquals(9, status.getSelected());
		assertEquals(0, ((ComboBox) Phone.field(settings, "boxVibrate")).getSelected());
		// Entry 11 plus the custom text "at home" should reach budi as status 99. Saving vibrate
		// entry 1 should leave GlobalVariable.vibrate false.
		choose(settings, STATUS, 11);
		focus(settings, CUSTOM_TEXT);
		Phone.key(-5);
		Phone.type("at home");
		Phone.waitFor(SettingScreen.class);
		assertEquals("at home", ((TextField) Phone.field(settings, "textStatus")).getText());
		choose(settings, VIBRATE, 1);
		focus(settings, SAVE);
		Phone.key(-5);
		Phone.waitFor(BuddyList.class);
		budi.waitFor("status:andi:99");
		assertFalse(GlobalVariable.vibrate);
	}
}
