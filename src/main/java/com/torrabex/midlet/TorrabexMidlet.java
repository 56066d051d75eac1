package com.torrabex.midlet;

import com.torrabex.network.Session;
import com.torrabex.template.GlobalVariable;

import javax.microedition.midlet.MIDlet;

public class TorrabexMidlet extends MIDlet {

	protected void startApp() {
		if (GlobalVariable.getInstance().getMidlet() == this) {
			// resumed after pauseApp: the session and the screens are as they were
			return;
		}
		GlobalVariable.getInstance().setMidlet(this);
		// the JAD may point the program at another messenger server
		String server = getAppProperty("Messenger-Server");
		if (server != null) {
			ChatMaintenance.session = new Session(server);
		}
		new SplashScreen().show(this);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
