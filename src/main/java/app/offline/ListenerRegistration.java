/*
 * Pairs a listener with the executor its callbacks run on. Both are fixed at construction and are
 * not checked for null.
 */
package app.offline;

import java.util.concurrent.Executor;

/**
 * A listener with the executor it is called on.
 */
public final class ListenerRegistration {
    public final Object listener;
    public final Executor executor;

    public ListenerRegistration(Object listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
