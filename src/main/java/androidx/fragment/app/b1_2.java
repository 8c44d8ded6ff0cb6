package androidx.fragment.app;

/**
 * The app's own key outlines (placed in this package by the shrinking build; the fragment
 * library has no such class).
 */
public final class b1_2 {

    private b1_2() {
    }

    /** The five parts in order: ("bill_data", 7, "_", 2, "rate") gives "bill_data7_2rate". */
    public static String d(String s1, int i, String s2, int j, String s3) {
        return s1 + i + s2 + j + s3;
    }

    /** a followed by b. */
    public static String e(String a, String b) {
        return a + b;
    }
}
