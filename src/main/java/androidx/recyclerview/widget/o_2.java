package androidx.recyclerview.widget;

/**
 * The app's own key outline (placed in this package by the shrinking build; the recyclerview
 * library has no such class).
 */
public final class o_2 {

    private o_2() {
    }

    /** A builder holding the five parts in order, for a suffix to be appended. */
    public static StringBuilder a(String s1, int i, String s2, int j, String s3) {
        return new StringBuilder(s1).append(i).append(s2).append(j).append(s3);
    }
}
