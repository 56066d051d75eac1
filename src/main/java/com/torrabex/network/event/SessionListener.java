/*
 * Declares the callbacks for session events: closed connections, lists, messages, buzzes, offline
 * messages, mail and other notices, contact requests and rejections, and friend-list changes. Most
 * take a plain SessionEvent. Errors, input exceptions, new mail, notifications and friend changes
 * each use their own event type.
 */
package com.torrabex.network.event;

public interface SessionListener {

    void connectionClosed(SessionEvent sessionEvent);

    void listReceived(SessionEvent sessionEvent);

    void messageReceived(SessionEvent sessionEvent);

    void buzzReceived(SessionEvent sessionEvent);

    void offlineMessageReceived(SessionEvent sessionEvent);

    void errorPacketReceived(SessionErrorEvent sessionErrorEvent);

    void inputExceptionThrown(SessionExceptionEvent sessionExceptionEvent);

    void newMailReceived(SessionNewMailEvent sessionNewMailEvent);

    void notifyReceived(SessionNotifyEvent sessionNotifyEvent);

    void contactRequestReceived(SessionEvent sessionEvent);

    void contactRejectionReceived(SessionEvent sessionEvent);

    void friendsUpdateReceived(SessionFriendEvent sessionFriendEvent);

    void friendAddedReceived(SessionFriendEvent sessionFriendEvent);

    void friendRemovedReceived(SessionFriendEvent sessionFriendEvent);

    void chatConnectionClosed(SessionEvent sessionEvent);
}
