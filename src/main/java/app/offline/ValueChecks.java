package app.offline;

/**
 * The switch for request handlers as a whole.
 */
public final class ValueChecks {
    private ValueChecks() {
    }

    /** With no flag source here, the switch reads as its default, off. */
    public static boolean isEnabled() {
        return false;
    }
}
