/*
 * Holds one notification's sender and message, each stored through GlobalFunction.cutString with
 * 50 and 70, plus the timer thread whose end marks it expired.
 */
package com.torrabex.template;

public class NotificationItem {
	private String message;
	private String user;
	private Thread thread = null;
	
	public NotificationItem(){
		
	}

	public void setMessage(String message) {
		this.message = GlobalFunction.cutString(message, 70);
	}
	public String getMessage() {
		return message;
	}

	public void setUser(String user) {
		this.user = GlobalFunction.cutString(user, 50);
	}
	public String getUser() {
		return user;
	}

	public void setThread(Thread thread) {
		this.thread = thread;
	}
	public Thread getThread() {
		return thread;
	}
}
