package androidx.fragment.app;

/**
 * The app's own text join (placed in this package by the build that shrank it; the fragment
 * library has no such class).
 */
public final class StringConcat {

    private StringConcat() {
    }

    /** a followed by b: ("0", 7) gives "07". */
    public static String concat(String a, Object b) {
        return a + b;
    }
}
