/*
 * Listener has one method, so a lambda can be passed for it.
 */
package events;

/**
 * A source of change events.
 */
public interface EventSource {
    /** Told each time the source changes. */
    interface Listener {
        void onChanged();
    }
}
