/*
 * Holds one client connection to the messenger server. login opens a socket, answers the server's
 * challenge and reads the buddy list and the first statuses on the caller's thread, then hands the
 * stream to a Reader thread that turns each later packet into SessionListener calls. send and
 * receive frame every packet as a 20-byte header followed by keys and values, each ended by the
 * bytes 0xC0 0x80. Buddies are shared YahooUser objects, kept in users and groups and updated in
 * place by status packets. Every public sending method throws IllegalStateException before a
 * successful login and after close.
 */
package com.torrabex.network;

import com.torrabex.network.cokot.ChallengeResponseUtility;
import com.torrabex.network.cokot.Tokenizer;
import com.torrabex.network.event.SessionEvent;
import com.torrabex.network.event.SessionFriendEvent;
import com.torrabex.network.event.SessionListener;
import com.torrabex.network.event.SessionNewMailEvent;
import com.torrabex.network.event.SessionNotifyEvent;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * A session with the messenger server, spoken in YMSG version 10 over port 5050.
 */
public class Session {
	/**
	 * Status code that every YahooUser starts with and that a LOGOFF packet gives to the buddies
	 * it names.
	 */
	public static final long OFFLINE = 1515563606L;

	/**
	 * Service numbers written into the header by send and read back by receive; login and dispatch
	 * branch on them.
	 */
	private static final int LOGON = 0x01;
	private static final int LOGOFF = 0x02;
	private static final int ISAWAY = 0x03;
	private static final int ISBACK = 0x04;
	private static final int MESSAGE = 0x06;
	private static final int NEWMAIL = 0x0B;
	private static final int NOTIFY = 0x4B;
	private static final int AUTHRESP = 0x54;
	private static final int LIST = 0x55;
	private static final int AUTH = 0x57;

	private String host;
	private Vector listeners = new Vector();
	private StreamConnection connection;
	private DataInputStream in;
	private DataOutputStream out;
	/**
	 * Set only at the end of a successful login and cleared by close; checkLoggedIn guards the
	 * sending methods with it.
	 */
	private boolean loggedIn = false;
	/**
	 * 0 until receive takes the id from the first packet's header; send echoes it in every header.
	 */
	private int sessionId = 0;
	private String userId;
	/**
	 * readList replaces the array as a whole, so a caller holding an old array keeps the old list.
	 */
	private YahooGroup[] groups = new YahooGroup[0];
	/** id to YahooUser, one object for every group that lists the id */
	private Hashtable users = new Hashtable();

	public Session(String host) {
		this.host = host;
	}

	public void addSessionListener(SessionListener listener) {
		listeners.addElement(listener);
	}

	public YahooGroup[] getGroups() {
		return groups;
	}

	/**
	 * Logs in and returns once the server has sent the buddy list and the
	 * buddies' statuses; then a reader thread hands packets to the listeners.
	 */
	public void login(String user, String password) throws IOException {
		// A non-null value after the try makes login close the connection and throw.
		String error = null;
		try {
			connection = (StreamConnection) Connector.open("socket://" + host + ":5050");
			in = connection.openDataInputStream();
			out = connection.openDataOutputStream();
			// Reset on every login, so a second login on the same Session takes a fresh session id
			// and buddy list.
			sessionId = 0;
			groups = new YahooGroup[0];
			users = new Hashtable();
			send(AUTH, new String[] { "1", user });
			Packet packet;
			// Reads until a LOGON packet arrives or an AUTHRESP reports a refusal; an AUTH
			// packet's key 94 seeds the responses, and a LIST packet fills the groups.
			do {
				packet = receive(in);
				if (packet.service == AUTH) {
					String[] responses = responses(user, password, packet.get("94"));
					send(AUTHRESP, new String[] { "0", user, "6", responses[0], "96", responses[1], "1", user });
				} else if (packet.service == AUTHRESP) {
					String code = packet.get("66");
					// Key 66 gives the reason: 3 and 13 have messages of their own, and any other
					// code is shown as it is, for example refused (7).
					error = "3".equals(code) ? "unknown id" : ("13".equals(code) ? "wrong password" : "refused (" + code + ")");
				} else if (packet.service == LIST) {
					readList(packet.get("87"));
				} else if (packet.service == LOGON) {
					updateStatuses(packet);
				}
			} while (error == null && packet.service != LOGON);
		} catch (EOFException e) {
			// Reached when the stream ends; this catch comes first because EOFException is itself
			// an IOException.
			error = "the server closed the connection";
		} catch (IOException e) {
			error = "cannot reach " + host + " (" + e.getMessage() + ")";
		}
		if (error != null) {
			close();
			throw new IOException("Login failed: " + error);
		}
		userId = user;
		loggedIn = true;
		// The Reader takes over the input only after the handshake loop has stopped reading it, so
		// two threads never read it at once.
		new Thread(new Reader(in)).start();
	}

	public void logout() throws IOException {
		checkLoggedIn();
		try {
			// The finally closes the connection even when sending LOGOFF fails.
			send(LOGOFF, new String[0]);
		} finally {
			close();
		}
	}

	public void setStatus(long status) throws IOException {
		checkLoggedIn();
		// 0 goes out as ISBACK; any other code, OFFLINE included, goes out as ISAWAY with the code
		// under key 10.
		if (status == 0) {
			send(ISBACK, new String[] { "10", "0" });
		} else {
			send(ISAWAY, new String[] { "10", String.valueOf(status) });
		}
	}

	public void setStatus(String message, boolean busy) throws IOException {
		checkLoggedIn();
		// The custom message goes under key 19, with 99 under key 10 and key 47 set to 1 when
		// busy.
		send(ISAWAY, new String[] { "10", "99", "19", message, "47", busy ? "1" : "0" });
	}

	public void sendMessage(String to, String text) throws IOException {
		checkLoggedIn();
		send(MESSAGE, new String[] { "1", userId, "5", to, "14", text, "97", "1" });
	}

	public void sendBuzz(String to) throws IOException {
		// On the receiving side, dispatch turns the text <ding> into buzzReceived.
		sendMessage(to, "<ding>");
	}

	/**
	 * The two login responses (keys 6 and 96) for the server's seed.
	 */
	static String[] responses(String user, String password, String seed) {
		String p = ChallengeResponseUtility.base64Encode(ChallengeResponseUtility.md5Bytes(password));
		String c = ChallengeResponseUtility.base64Encode(ChallengeResponseUtility.md5(
				ChallengeResponseUtility.md5Crypt(password, "$1$_2S43d5f$")));
		// The seed needs at least 16 characters. Character 15 picks the layout n, from 0 to 4, and
		// the checksum is the seed character at seed.charAt(checksumAt[n]) % 16. Example: if
		// character 15 is 'k' (107), then 107 % 8 = 3 and 3 % 5 = 3, so case 3 applies and
		// character 3 gives the checksum's index.
		int n = seed.charAt(15) % 8 % 5;
		int[] checksumAt = { 7, 9, 15, 1, 3 };
		char checksum = seed.charAt(seed.charAt(checksumAt[n]) % 16);
		// Both responses share n and the checksum and differ only in the hash.
		return new String[] { response(n, checksum, p, user, seed), response(n, checksum, c, user, seed) };
	}

	private static String response(int n, char checksum, String hash, String user, String seed) {
		String text;
		// n picks the order of hash, user and seed; the checksum character is put in front of that
		// text before hashing.
		switch (n) {
		case 0:
			text = hash + user + seed;
			break;
		case 1:
			text = user + seed + hash;
			break;
		case 2:
			text = seed + hash + user;
			break;
		case 3:
			text = user + hash + seed;
			break;
		default:
			text = hash + seed + user;
			break;
		}
		return ChallengeResponseUtility.base64Encode(ChallengeResponseUtility.md5Bytes(checksum + text));
	}

	private void checkLoggedIn() {
		if (!loggedIn) {
			throw new IllegalStateException("Not logged in");
		}
	}

	private void close() {
		// Cleared first, so the guards reject sending while the streams are being closed.
		loggedIn = false;
		try {
			if (in != null) in.close();
			if (out != null) out.close();
			if (connection != null) connection.close();
		} catch (IOException e) {
			// A failed close is printed and ignored, so the fields below are still cleared.
			e.printStackTrace();
		}
		in = null;
		out = null;
		connection = null;
	}

	/** Group1:id,id\nGroup2:id\n */
	private void readList(String list) {
		Vector result = new Vector();
		// A null list gives no groups; a line without a colon makes a group with no members.
		Tokenizer lines = new Tokenizer(list == null ? "" : list, "\n");
		while (lines.hasMoreTokens()) {
			String line = lines.nextToken();
			int colon = line.indexOf(':');
			YahooGroup group = new YahooGroup(colon < 0 ? line : line.substring(0, colon));
			Tokenizer ids = new Tokenizer(colon < 0 ? "" : line.substring(colon + 1), ",");
			while (ids.hasMoreTokens()) {
				String id = ids.nextToken();
				// Reusing one YahooUser per id means budi, listed in Friends and Work, is updated
				// once and shows the change in both groups.
				YahooUser user = (YahooUser) users.get(id);
				if (user == null) {
					user = new YahooUser(id);
					users.put(id, user);
				}
				group.getMembers().addElement(user);
			}
			result.addElement(group);
		}
		groups = new YahooGroup[result.size()];
		result.copyInto(groups);
	}

	/**
	 * Applies a LOGON, LOGOFF, ISAWAY or ISBACK packet to the buddies it names.
	 * @return the event for the changed buddies, null when none changed
	 */
	private SessionFriendEvent updateStatuses(Packet packet) {
		Vector changed = new Vector();
		YahooUser user = null;
		// Fields are read in order. Key 7 names the buddy that the keys 10 and 19 after it apply
		// to, until the next 7; an id not in users switches those keys off.
		for (int i = 0; i + 1 < packet.fields.size(); i += 2) {
			String key = (String) packet.fields.elementAt(i);
			String value = (String) packet.fields.elementAt(i + 1);
			if ("7".equals(key)) {
				user = (YahooUser) users.get(value);
				if (user != null) {
					// A LOGOFF makes the buddy OFFLINE; the other services set 0 until a key 10
					// follows.
					user.update(packet.service == LOGOFF ? OFFLINE : 0, null);
					changed.addElement(user);
				}
			} else if (user != null && "10".equals(key)) {
				// update also clears the custom message, so a 19 keeps its text only if it comes
				// after the 10.
				user.update(Long.parseLong(value), null);
			} else if (user != null && "19".equals(key)) {
				user.update(user.getStatus(), value);
			}
		}
		if (changed.size() == 0) {
			return null;
		}
		YahooUser[] friends = new YahooUser[changed.size()];
		changed.copyInto(friends);
		// The event's id and status are those of the last changed buddy, while the array holds all
		// of them.
		YahooUser last = friends[friends.length - 1];
		return new SessionFriendEvent(last.getId(), last.getStatus(), friends);
	}

	private void dispatch(Packet packet) {
		SessionFriendEvent friends = null;
		if (packet.service == LOGON || packet.service == LOGOFF || packet.service == ISAWAY
				|| packet.service == ISBACK) {
			friends = updateStatuses(packet);
			// A status packet that changes no buddy reaches no listener.
			if (friends == null) {
				return;
			}
		}
		String from = packet.get("4");
		String text = packet.get("14");
		for (int i = 0; i < listeners.size(); i++) {
			SessionListener listener = (SessionListener) listeners.elementAt(i);
			switch (packet.service) {
			case LOGON:
			case LOGOFF:
			case ISAWAY:
			case ISBACK:
				listener.friendsUpdateReceived(friends);
				break;
			case MESSAGE:
				// <ding> is tested before key 15, so a buzz is never reported as an offline
				// message.
				if ("<ding>".equals(text)) {
					listener.buzzReceived(new SessionEvent(from, text));
				} else if (packet.get("15") != null) {
					listener.offlineMessageReceived(new SessionEvent(from, text));
				} else {
					listener.messageReceived(new SessionEvent(from, text));
				}
				break;
			case NEWMAIL:
				String subject = packet.get("18");
				listener.newMailReceived(new SessionNewMailEvent(packet.get("43"),
						subject == null ? "" : subject, Integer.parseInt(packet.get("9"))));
				break;
			case NOTIFY:
				listener.notifyReceived(new SessionNotifyEvent(from, packet.get("49")));
				break;
			}
		}
	}

	/**
	 * Synchronized so that two threads cannot mix the bytes of their packets. The body is built
	 * first because its size goes into the header.
	 */
	private synchronized void send(int service, String[] fields) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < fields.length; i++) {
			byte[] bytes = fields[i].getBytes("UTF-8");
			body.write(bytes, 0, bytes.length);
			body.write(0xC0);
			body.write(0x80);
		}
		// Header: the marker, version 10, a zero short, the body length, the service, a zero int
		// and the session id.
		out.write("YMSG".getBytes());
		out.writeShort(10);
		out.writeShort(0);
		out.writeShort(body.size());
		out.writeShort(service);
		out.writeInt(0);
		out.writeInt(sessionId);
		out.write(body.toByteArray());
		out.flush();
	}

	private Packet receive(DataInputStream input) throws IOException {
		// Skips the marker, the version and the zero short, the first 8 bytes that send writes.
		input.readFully(new byte[8]);
		int length = input.readUnsignedShort();
		Packet packet = new Packet();
		packet.service = input.readUnsignedShort();
		input.readInt();
		int id = input.readInt();
		if (sessionId == 0) {
			sessionId = id;
		}
		byte[] body = new byte[length];
		input.readFully(body);
		int start = 0;
		// Splits at each 0xC0 0x80 pair and steps past it; bytes after the last pair make no
		// field. Example: a C0 80 b C0 80 gives the fields a and b.
		for (int i = 0; i + 1 < length; i++) {
			if ((body[i] & 0xFF) == 0xC0 && (body[i + 1] & 0xFF) == 0x80) {
				packet.fields.addElement(new String(body, start, i - start, "UTF-8"));
				start = i + 2;
				i++;
			}
		}
		return packet;
	}

	private static class Packet {
		int service;
		/** key, value, key, value, ... in the order of the packet */
		Vector fields = new Vector();

		String get(String key) {
			// Only keys at even positions are compared, so a value equal to the key never matches;
			// the first matching key wins.
			for (int i = 0; i + 1 < fields.size(); i += 2) {
				if (key.equals(fields.elementAt(i))) {
					return (String) fields.elementAt(i + 1);
				}
			}
			return null;
		}
	}

	/** Turns the packets that come after the login into listener calls. */
	private class Reader implements Runnable {
		private DataInputStream input;

		Reader(DataInputStream input) {
			this.input = input;
		}

		public void run() {
			try {
				while (true) {
					dispatch(receive(input));
				}
			} catch (IOException e) {
				// the connection has ended
			}
			// Once reading fails, each listener gets connectionClosed, with a null sender and a
			// null message.
			for (int i = 0; i < listeners.size(); i++) {
				((SessionListener) listeners.elementAt(i)).connectionClosed(new SessionEvent(null, null));
			}
		}
	}
}
