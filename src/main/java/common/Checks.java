/*
 * These guards return their argument unchanged when it is valid, so they can wrap an expression
 * inline.
 */
package common;

/**
 * Argument checks that throw at once on a bad value.
 */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static String checkNotEmpty(String value) {
        // null is rejected here with IllegalArgumentException, not with NullPointerException.
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
