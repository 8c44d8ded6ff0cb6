/*
 * Rebuilds the text an edit would produce and keeps the edit only if that text is still digits
 * with at most one point. For example, typing "." into "1.2" gives "1.2.", which is refused.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for an amount with no decimal point yet: digits and at most one point. An edit
 * that would break this is dropped.
 */
public final class NumberInputFilter implements InputFilter {

    public static final NumberInputFilter INSTANCE = new NumberInputFilter();

    private NumberInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // A result with no characters also matches, so clearing the whole field is allowed.
        return result.matches("\\d*\\.?\\d*") ? null : "";
    }
}
