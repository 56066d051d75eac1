package com.torrabex.network.event;

/** An error packet from the server; the session does not send these yet. */
public class SessionErrorEvent {
}
