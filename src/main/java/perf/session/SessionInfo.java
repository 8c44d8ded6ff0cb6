/*
 * toMessages copies each session id into a new SessionMessage and keeps the list order. A null
 * list fails on isEmpty, and callers must test the returned array for null, which stands for an
 * empty list.
 */
package perf.session;

import java.util.List;

import perf.model.SessionMessage;

/**
 * One session a trace ran in.
 */
public final class SessionInfo {
    public final String sessionId;

    public SessionInfo(String sessionId) {
        this.sessionId = sessionId;
    }

    /** The sessions as messages, in the same order, or null when there are none. */
    public static SessionMessage[] toMessages(List<SessionInfo> sessions) {
        if (sessions.isEmpty()) {
            return null;
        }
        SessionMessage[] messages = new SessionMessage[sessions.size()];
        for (int i = 0; i < messages.length; i++) {
            messages[i] = new SessionMessage(sessions.get(i).sessionId);
        }
        return messages;
    }
}
