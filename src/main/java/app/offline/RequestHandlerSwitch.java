/*
 * isEnabled always returns false, independent of FeatureFlags, and the class cannot be
 * instantiated.
 */
package app.offline;

/**
 * The switch for request handlers as a whole.
 */
public final class RequestHandlerSwitch {
    private RequestHandlerSwitch() {
    }

    /** With no flag source here, the switch reads as its default, off. */
    public static boolean isEnabled() {
        return false;
    }
}
