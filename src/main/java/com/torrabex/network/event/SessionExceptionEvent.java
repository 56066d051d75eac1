package com.torrabex.network.event;

/** A failure while reading from the server; the session does not send these yet. */
public class SessionExceptionEvent {
}
