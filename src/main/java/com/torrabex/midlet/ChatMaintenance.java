package com.torrabex.midlet;

import com.torrabex.network.Session;
import com.torrabex.network.YahooGroup;
import com.torrabex.network.YahooUser;
import com.torrabex.network.event.SessionErrorEvent;
import com.torrabex.network.event.SessionEvent;
import com.torrabex.network.event.SessionExceptionEvent;
import com.torrabex.network.event.SessionFriendEvent;
import com.torrabex.network.event.SessionListener;
import com.torrabex.network.event.SessionNewMailEvent;
import com.torrabex.network.event.SessionNotifyEvent;
import com.torrabex.template.GlobalFunction;
import com.torrabex.template.GlobalVariable;
import com.torrabex.template.ListItem;
import com.torrabex.template.Screen;
import com.torrabex.template.TabScreen;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;

/**
 * Singleton controller that owns the shared Session, receives its events, and switches the display
 * between screens, creating each screen on first use and reusing it afterwards. doLogin starts a
 * Connector thread that shows the loading screen, logs in, sends the status, rebuilds the buddy
 * list from the session's groups, then shows the buddy list, or the error screen on any exception.
 * Incoming messages and buzzes go to the TabScreen in chatScreen and to the global notification
 * item, with vibration and backlight controlled by global flags. Friend updates add notifications
 * and refresh the buddy list. chatScreen is created by whichever path needs it first.
 */
public class ChatMaintenance implements SessionListener {
	/**
	 * One static session, created when the class loads; the singleton registers itself as its
	 * listener.
	 */
	public static Session session = new Session("scs.msg.yahoo.com");
	private BuddyList buddyList = null;
	private LoginCanvas loginCanvas = null;
	private LoadingScreen loadingScreen = null;
	private static ChatMaintenance instance = null;
	public TabScreen chatScreen = null;
	private String userId = "";
	private ErrorScreen errorScreen = null;
	private SmileyDialog smileyDialog = null;
	private ChatList chatList = new ChatList();
	private SettingScreen settingScreen = new SettingScreen();

	private YahooGroup[] groups;

	private ChatMaintenance() {
		// Registering here means the instance receives every session event from the moment
		// getInstance first runs.
		session.addSessionListener(this);
	}

	public static ChatMaintenance getInstance() {
		if (instance == null) {
			instance = new ChatMaintenance();
		}
		return instance;
	}

	/**
	 * Status code 99 sends the custom text with a suffix and the true flag; any other code is sent
	 * as a plain status. Both exceptions are only printed.
	 */
	public void setStatus() {
		try {
			System.out.println("setStatus : " + GlobalVariable.statusBuddy
					+ " - " + GlobalVariable.stringStatus);
			if (GlobalVariable.statusBuddy == 99) {
				session.setStatus(GlobalVariable.stringStatus
						+ " - yamsg[http://yamsg.example]", true);
			} else {
				session.setStatus(GlobalVariable.statusBuddy);
			}
			if (buddyList != null) {
				// Refreshes visibility on the existing buddy list; during the first login it is
				// still null, so this step is skipped.
				buddyList.visibleBuddy();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void screenLogin() {
		// Every screen method below creates its screen once and reuses it, so each screen keeps
		// its state between visits.
		if (loginCanvas == null) {
			loginCanvas = new LoginCanvas();
		}
		Display.getDisplay(GlobalVariable.getInstance().getMidlet()).setCurrent(
				this.loginCanvas);
	}

	public void screenBuddyList() {
		if (buddyList == null) {
			buddyList = new BuddyList();
		}
		Display.getDisplay(GlobalVariable.getInstance().getMidlet()).setCurrent(
				buddyList);
	}

	public void screenLoading() {
		if (this.loadingScreen == null) {
			this.loadingScreen = new LoadingScreen();
		}
		Display.getDisplay(GlobalVariable.getInstance().getMidlet()).setCurrent(
				this.loadingScreen);
	}

	public void screenSmiley() {
		if (this.smileyDialog == null) {
			// The dialog's parent is whatever chatScreen holds on the first call; later calls keep
			// that parent.
			this.smileyDialog = new SmileyDialog(chatScreen);
		}
		Display.getDisplay(GlobalVariable.getInstance().getMidlet()).setCurrent(
				this.smileyDialog);
	}

	public void screenSetting(Screen parent) {
		if (settingScreen == null) {
			settingScreen = new SettingScreen();
		}
		// The parent is set on every call so the setting screen returns to whichever screen opened
		// it, and initial runs each time before the screen is shown.
		settingScreen.setParent(parent);
		settingScreen.initial();
		Display.getDisplay(GlobalVariable.getInstance().getMidlet()).setCurrent(
				settingScreen);

	}

	public void screenChat() {
		if (this.chatScreen == null) {
			this.chatScreen = new TabScreen();
		}
		Display.getDisplay(GlobalVariable.getInstance().getMidlet()).setCurrent(
				this.chatScreen);
	}

	public void addSmiley(String smiley) {
		// Requires chatScreen to exist already.
		chatScreen.addSmiley(smiley);
		screenChat();
	}

	public ErrorScreen getErrorScreen() {
		if (this.errorScreen == null) {
			this.errorScreen = new ErrorScreen();
		}
		return this.errorScreen;
	}

	public void showChatList() {
		if (this.chatList == null) {
			this.chatList = new ChatList();
		}
		if (this.chatScreen == null) {
			this.chatScreen = new TabScreen();
		}
		// The chat list is given the TabScreen's own chats vector each time it is shown.
		this.chatList.setChats(chatScreen.getChats());
		Display.getDisplay(GlobalVariable.getInstance().getMidlet()).setCurrent(
				this.chatList);
	}

	/**
	 * The user id is recorded before login starts. Login runs on its own thread so the network
	 * work does not block the display thread.
	 */
	public void doLogin(String user, String pass) {
		userId = user;
		Connector connector = new Connector(user, pass);
		new Thread(connector).start();
	}

	/**
	 * Runnable that carries the credentials from doLogin to the login thread.
	 */
	private class Connector implements Runnable {
		private String user;
		private String password;

		public Connector(String user, String password) {
			this.user = user;
			this.password = password;
		}

		public void run() {
			try {
				// screenLoading creates loadingScreen if needed, so the setText calls below have a
				// screen to use.
				screenLoading();
				loadingScreen.setText("Trying to login");
				loadingScreen.repaint();
				session.login(user, password);
				loadingScreen.setText("Login Success. Retrieve buddy list.");
				loadingScreen.repaint();
				setStatus();

				if (buddyList == null) {
					buddyList = new BuddyList();
				}

				groups = session.getGroups();
				// Old entries are cleared and the selection reset so a second login does not show
				// the previous account's buddies or position.
				buddyList.getList().getListItems().removeAllElements();
				// the list may hold the last account's position
				buddyList.getList().setIndex(0);
				for (int i = 0; i < groups.length; i++) {
					// Each group row is added before its members, so the list holds a group
					// followed by its users, and each user is linked back to the group with
					// setParentItem.
					ListItem group = new ListItem(groups[i].getName(), ListItem.GROUP);

					buddyList.getList().addItem(group);

					Vector users = groups[i].getMembers();
					for (int j = 0; j < users.size(); j++) {
						YahooUser yahooUser = (YahooUser) users.elementAt(j);
						ListItem userItem = new ListItem(yahooUser.getId(), ListItem.USER);
						userItem.setStatus(yahooUser.getStatus());

						// A non-empty custom message becomes the text status; a null or empty one
						// falls back to the standard text for the status code.
						if (yahooUser.getCustomStatusMessage() != null
								&& yahooUser.getCustomStatusMessage().length() > 0) {
							userItem.setTextStatus(yahooUser
									.getCustomStatusMessage());
						} else {
							userItem.setTextStatus(GlobalFunction
									.getStringStatus(yahooUser.getStatus()));
						}
						userItem.setParentItem(group);
						userItem.setObject(yahooUser);
						buddyList.getList().addItem(userItem);
					}
				}
				// Visibility is applied before refreshList so hidden offline users are already
				// marked when the list is rebuilt.
				buddyList.visibleBuddy();
				buddyList.getList().refreshList();
				screenBuddyList();
			} catch (Exception e) {
				// Any failure during login or list building shows the error screen, with the login
				// canvas as its parent.
				getErrorScreen().setParent(loginCanvas);
				getErrorScreen().setException(e);
				Display.getDisplay(GlobalVariable.getInstance().getMidlet())
						.setCurrent(getErrorScreen());
			}
		}

	}

	/**
	 * Buzz alert: three vibrate calls in a row when vibration is enabled, plus a one-second
	 * backlight flash when that setting is on.
	 */
	private void vibrateAndFlashBuzz() {
		// vibrate and flash the phone
		// vibrate the phone on three phases
		if (GlobalVariable.vibrate) {
			Display.getDisplay(GlobalVariable.getInstance().getMidlet())
					.vibrate(20);
			Display.getDisplay(GlobalVariable.getInstance().getMidlet())
					.vibrate(100);
			Display.getDisplay(GlobalVariable.getInstance().getMidlet())
					.vibrate(1000);
		}
		if (GlobalVariable.flashlight) {
			Display.getDisplay(GlobalVariable.getInstance().getMidlet())
					.flashBacklight(1000);
		}
	}

	/**
	 * Message alert: a single 200 ms vibration and the same one-second backlight flash, each
	 * behind its own global setting.
	 */
	private void vibrateAndFlashMessage() {
		if (GlobalVariable.vibrate) {
			// vibrate the phone on one phase
			Display.getDisplay(GlobalVariable.getInstance().getMidlet())
					.vibrate(200);
		}
		if (GlobalVariable.flashlight) {
			Display.getDisplay(GlobalVariable.getInstance().getMidlet())
					.flashBacklight(1000);
		}
	}

	/**
	 * The sender is not used; this only shows the chat screen.
	 */
	public void chatWindow(String from) {
		this.screenChat();
	}

	public void buzzReceived(SessionEvent sessionevent) {
		if (chatScreen == null) {
			chatScreen = new TabScreen();
		}
		// A buzz is stored as a chat message with the text "buzz"; unlike messageReceived, the
		// chat screen is not repainted here.
		chatScreen.setMessage(sessionevent.getFrom(), "buzz", getYahooUser(sessionevent.getFrom()));
		vibrateAndFlashBuzz();
		GlobalVariable.notification.addItem(sessionevent.getFrom(), "buzz");
	}

	public void connectionClosed(SessionEvent sessionevent) {
		System.out.println("Connection Closed");
	}

	public void contactRejectionReceived(SessionEvent sessionevent) {
	}

	public void contactRequestReceived(SessionEvent sessionevent) {
	}

	public void errorPacketReceived(SessionErrorEvent sessionerrorevent) {
	}

	public void friendAddedReceived(SessionFriendEvent sessionfriendevent) {
	}

	public void friendRemovedReceived(SessionFriendEvent sessionfriendevent) {
	}

	/**
	 * Only runs while a buddy list exists. A friend with status 99 is reported with their custom
	 * message; any other status is turned into standard text. The list is refreshed once after all
	 * friends are processed.
	 */
	public void friendsUpdateReceived(SessionFriendEvent sessionfriendevent) {
		System.out.println("friendUpdateRecievied : "
				+ sessionfriendevent.getStatus());
		if (buddyList != null) {
			YahooUser[] friends = sessionfriendevent.getFriends();
			for (int i = 0; i < friends.length; i++) {
				YahooUser friend = friends[i];
				if (friend.getStatus() != 99) {
					GlobalVariable.notification.addItem(friend.getId(),
							GlobalFunction.getStringStatus(friend.getStatus()));
				} else {
					GlobalVariable.notification.addItem(friend.getId(),
							friend.getCustomStatusMessage());
				}
			}
			buddyList.visibleBuddy();
			buddyList.getList().refreshList();
			buddyList.repaint();
		}
	}

	public void inputExceptionThrown(SessionExceptionEvent sessionexceptionevent) {
	}

	public void listReceived(SessionEvent sessionevent) {

	}

	public void messageReceived(SessionEvent sessionevent) {
		if (chatScreen == null) {
			chatScreen = new TabScreen();
		}
		// The sender's YahooUser is looked up in the session groups and may be null if no group
		// holds that id.
		chatScreen.setMessage(sessionevent.getFrom(), sessionevent.getMessage(), getYahooUser(sessionevent.getFrom()));
		chatScreen.repaint();
		vibrateAndFlashMessage();
		GlobalVariable.notification.addItem(sessionevent.getFrom(), sessionevent.getMessage());
	}

	public void newMailReceived(SessionNewMailEvent sessionevent) {
		// Mail with a sender is reported by subject; without one, a single "mail" entry shows the
		// mail count.
		if (sessionevent.getFrom() != null) {
			GlobalVariable.notification
					.addItem(sessionevent.getFrom(), sessionevent.getSubject());
		} else {
			GlobalVariable.notification.addItem("mail", String.valueOf(sessionevent.getMailCount()));
		}
	}

	public void notifyReceived(SessionNotifyEvent sessionevent) {
		GlobalVariable.notification.addItem(sessionevent.getFrom(), sessionevent.getType());
	}

	/**
	 * Same as messageReceived except that no notification item is added.
	 */
	public void offlineMessageReceived(SessionEvent sessionevent) {
		if (chatScreen == null) {
			chatScreen = new TabScreen();
		}
		chatScreen.setMessage(sessionevent.getFrom(), sessionevent.getMessage(), getYahooUser(sessionevent.getFrom()));
		chatScreen.repaint();
		vibrateAndFlashMessage();
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	public LoadingScreen getLoadingScreen() {
		return this.loadingScreen;
	}

	public void setLoadingScreen(LoadingScreen loadingScreen) {
		this.loadingScreen = loadingScreen;
	}

	/**
	 * Searches every group in order and stops at the first matching id, so a user in several
	 * groups is returned from the first group. Returns null when no member matches.
	 */
	public YahooUser getYahooUser(String id) {
	  boolean found = false;
		YahooUser yuser = null;
		YahooGroup[] groups = session.getGroups();
		for (int i=0;i<groups.length && !found; i++) {
			Vector members = groups[i].getMembers();
			for (int j=0;j<members.size() && !found ;j++) {
				YahooUser user = (YahooUser)members.elementAt(j);
				if (user.getId().equals(id)) {
					found = true;
					yuser = user;
				}
			}
		}
		return yuser;
	}

  /**
   * @return the chatList
   */
  public ChatList getChatList()
  {
    return chatList;
  }

  /**
   * @param chatList the chatList to set
   */
  public void setChatList(ChatList chatList)
  {
    this.chatList = chatList;
  }

  public void chatConnectionClosed(SessionEvent sessionevent) {
    System.out.println("Chat Connection Closed");
  }

  /**
   * @return the buddyList
   */
  public BuddyList getBuddyList()
  {
    return buddyList;
  }

  /**
   * @param buddyList the buddyList to set
   */
  public void setBuddyList(BuddyList buddyList)
  {
    this.buddyList = buddyList;
  }

}
