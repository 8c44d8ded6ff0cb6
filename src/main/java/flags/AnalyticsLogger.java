/*
 * A static check only: the private constructor means no instance is made, and the method always
 * returns false.
 */
package flags;

/**
 * The analytics logging flag that is read before a consent change is passed on.
 */
public final class AnalyticsLogger {
    private AnalyticsLogger() {
    }

    /** With no flag source here, the flag reads as its default. */
    public static boolean check() {
        return false;
    }
}
