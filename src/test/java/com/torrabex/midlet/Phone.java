package com.torrabex.midlet;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torrabex.network.Session;
import com.torrabex.template.GlobalVariable;
import com.torrabex.template.Notification;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Drives the MIDlet as the phone does, in MicroEmulator's headless host, against the
 * stand-in messenger server of stubs/, which it starts.
 */
public final class Phone {
	private static Process server;
	/** Every notification that the program has shown, as "user:message". */
	private static final List<String> notified = new CopyOnWriteArrayList<>();

	private Phone() {
	}

	/** Starts the stand-in server, then the MIDlet with the attributes of stubs/local.jad. */
	public static void start() throws Exception {
		startServer();
		Headless.main(new String[] { "--propertiesjad", "stubs/local.jad", "--appclassloader", "system",
				TorrabexMidlet.class.getName() });
		GlobalVariable.notification = new Notification() {
			public void addItem(String user, String message) {
				notified.add(user + ":" + message);
				super.addItem(user, message);
			}
		};
	}

	/** Starts the stand-in messenger server of stubs/ on this machine, with its accounts. */
	public static void startServer() throws IOException {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		server = new ProcessBuilder(java, "stubs/MessengerServer.java", "stubs/accounts.txt").inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				server.destroyForcibly().waitFor();
			} catch (InterruptedException e) {
				// the JVM is ending anyway
			}
		}));
		waitUntil("the stand-in server listens", () -> {
			try (Socket socket = new Socket("127.0.0.1", 5050)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
	}

	public static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static Displayable current() {
		return display().getCurrent();
	}

	/** Presses a key and waits until the phone has handled it. */
	public static void key(int keyCode) throws InterruptedException {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		CountDownLatch done = new CountDownLatch(1);
		display().getDisplay().callSerially(done::countDown);
		assertTrue("key " + keyCode + " handled", done.await(10, TimeUnit.SECONDS));
	}

	/** Types into the phone's text box that is showing and presses OK. */
	public static void type(String text) throws Exception {
		TextBox box = waitFor(TextBox.class);
		box.setString(text);
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		for (Object command : (Vector<?>) getCommands.invoke(box)) {
			if (((Command) command).getCommandType() == Command.OK) {
				display().commandAction((Command) command, box);
				waitUntil("the text box closes", () -> current() != box);
				return;
			}
		}
		fail("the text box has no OK");
	}

	/** Logs in on the login screen with keys 1, 2 and 5 and waits for the buddy list. */
	public static BuddyList login(String id, String password) throws Exception {
		waitFor(LoginCanvas.class);
		key(49);
		type(id);
		key(50);
		type(password);
		key(53);
		return waitFor(BuddyList.class);
	}

	/** Logs a buddy in with a session of its own, as another phone would. */
	public static Session buddy(String id, String password, Recorder recorder) throws Exception {
		Session session = new Session("localhost");
		session.addSessionListener(recorder);
		session.login(id, password);
		return session;
	}

	@SuppressWarnings("unchecked")
	public static <T> T waitFor(Class<T> type) {
		waitUntil("the phone shows a " + type.getSimpleName(), () -> type.isInstance(current()));
		return (T) current();
	}

	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting until " + what + "; showing " + current());
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** A private field of the program's, as a screen shows it. */
	public static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	public static void waitForNotification(String expected) {
		waitUntil("the notification " + expected + " shows", () -> notified.contains(expected));
	}
}
