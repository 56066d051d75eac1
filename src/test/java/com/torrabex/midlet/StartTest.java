package com.torrabex.midlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 1: the splash, then the login screen; 9 there ends the MIDlet. */
public class StartTest {

	@Test
	public void splashThenLoginScreenAndNineEnds() throws Exception {
		Phone.start();
		Phone.waitFor(SplashScreen.class);
		Phone.waitFor(LoginCanvas.class);
		Phone.display().keyPressed(57);
		Phone.waitUntil("the MIDlet has ended", () -> !(MIDletBridge.getCurrentMIDlet() instanceof TorrabexMidlet));
	}
}
