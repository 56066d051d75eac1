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

    void contactRequestReceived(SessionEvent packet);

    void contactRejectionReceived(SessionEvent packet);

    void friendsUpdateReceived(SessionFriendEvent packet);

    void friendAddedReceived(SessionFriendEvent packet);

    void friendRemovedReceived(SessionFriendEvent packet);

    void chatConnectionClosed(SessionEvent sessionEvent);
}
