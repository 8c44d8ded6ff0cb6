/*
 * get returns the same shared instance, and listenerFlag always returns false, so callers never
 * see the flag enabled.
 */
package flags;

/**
 * The listener flag of the measurement service; with no flag source here it reads as its default.
 */
public final class ListenerServices {
    public static final ListenerServices INSTANCE = new ListenerServices();

    public ListenerServices get() {
        return this;
    }

    public boolean listenerFlag() {
        return false;
    }
}
