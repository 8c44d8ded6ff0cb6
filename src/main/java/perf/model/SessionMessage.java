/*
 * Immutable holder; SessionInfo.toMessages creates one per SessionInfo by copying its id.
 */
package perf.model;

/**
 * The message form of one session a trace ran in.
 */
public final class SessionMessage {
    public final String sessionId;

    public SessionMessage(String sessionId) {
        this.sessionId = sessionId;
    }
}
