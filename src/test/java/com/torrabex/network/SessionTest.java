/*
 * Checks Session against the local server that Phone.startServer starts once for the whole class.
 * The first test recomputes both login responses for five seeds, one for each order. The second
 * checks the message of each refused login and that sending before a login throws
 * IllegalStateException. The third follows one buddy's statuses through a Recorder, and that buddy
 * appears in two groups.
 */
package com.torrabex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torrabex.midlet.Phone;
import com.torrabex.midlet.Recorder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of the session that every job rests on: the login hashing, refusals, statuses. */
public class SessionTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.startServer();
	}

	/**
	 * Base64 of the MD5 digest, with '+', '/' and '=' replaced by '.', '_' and '-'. A digest is 16
	 * bytes, so the result is always 24 characters and ends in "--".
	 */
	private static String y64(String text) throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(md5).replace('+', '.').replace('/', '_').replace('=', '-');
	}

	@Test
	public void responsesFollowTheSeedForEveryOrder() throws Exception {
		// md5-crypt of "andi123" with the salt _2S43d5f, as openssl passwd -1 gives it
		String p = y64("andi123");
		// The second response hashes this md5-crypt string instead of the plain password.
		String c = y64("$1$_2S43d5f$cRayEp355VIixRNi/lpSo.");
		// character 15 of E, A, B, C, D gives the orders 0 to 4
		String orders = "EABCD";
		for (int n = 0; n < 5; n++) {
			// Only character 15 changes between rounds; the rest of the seed is fixed.
			String seed = "k9Xm2Qp7Rt4Wz8L" + orders.charAt(n) + "vN3q";
			// The order picks a seed position from the table, and that character mod 16 picks the
			// checksum. For n = 0, position 7 holds '7' (code 55), 55 % 16 = 7, so the checksum is
			// '7'.
			char checksum = seed.charAt(seed.charAt(new int[] { 7, 9, 15, 1, 3 }[n]) % 16);
			String[] with = new String[2];
			for (int i = 0; i < 2; i++) {
				String hash = i == 0 ? p : c;
				// The five layouts of hash, id and seed; text[n] is the one for order n.
				String[] text = { hash + "andi" + seed, "andi" + seed + hash, seed + hash + "andi",
						"andi" + hash + seed, hash + seed + "andi" };
				with[i] = y64(checksum + text[n]);
			}
			// Element 0 is compared with response 6 and element 1 with response 96.
			String[] responses = Session.responses("andi", "andi123", seed);
			assertEquals("response 6, order " + n, with[0], responses[0]);
			assertEquals("response 96, order " + n, with[1], responses[1]);
		}
	}

	@Test
	public void refusedLoginsSayWhyAndNothingSendsBeforeLogin() throws Exception {
		// Each row gives a host, an id, a password and the text the IOException message must
		// contain.
		String[][] tries = { { "localhost", "andi", "nope", "wrong password" },
				{ "localhost", "nobody", "andi123", "unknown id" }, { "127.0.0.2", "andi", "andi123", "cannot reach" } };
		for (String[] attempt : tries) {
			Session session = new Session(attempt[0]);
			try {
				session.login(attempt[1], attempt[2]);
				fail("logged in with " + attempt[1] + "/" + attempt[2]);
			} catch (IOException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(attempt[3]));
			}
			// A session whose login failed must still refuse to send, with IllegalStateException.
			try {
				session.sendMessage("budi", "hi");
				fail("sent without a login");
			} catch (IllegalStateException e) {
				// as every caller expects
			}
		}
	}

	@Test
	public void aBuddyInTwoGroupsIsOneUserThatStatusesUpdate() throws Exception {
		Recorder recorder = new Recorder();
		Session andi = Phone.buddy("andi", "andi123", recorder);
		YahooGroup[] groups = andi.getGroups();
		YahooUser budi = (YahooUser) groups[0].getMembers().elementAt(0);
		// assertSame shows that the same buddy in two groups is one YahooUser object, not two
		// copies.
		assertSame(budi, groups[1].getMembers().elementAt(1));
		// Until budi logs on, his status is Session.OFFLINE.
		assertEquals(Session.OFFLINE, budi.getStatus());

		Session buddy = Phone.buddy("budi", "budi123", new Recorder());
		recorder.waitFor("status:budi:0");
		buddy.setStatus("at lunch", true);
		recorder.waitFor("status:budi:99");
		assertEquals("at lunch", budi.getCustomStatusMessage());
		recorder.events.clear();
		buddy.setStatus(0);
		recorder.waitFor("status:budi:0");
		// Going back to status 0 clears the custom message to null.
		assertNull(budi.getCustomStatusMessage());
		buddy.logout();
		recorder.waitFor("status:budi:" + Session.OFFLINE);
		andi.logout();
	}
}
