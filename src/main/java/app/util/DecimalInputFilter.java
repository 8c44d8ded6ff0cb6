/*
 * Checks each edit by building the text as it would be after the change and matching it against a
 * pattern. Returning null keeps the edit as typed, and returning an empty replacement drops it.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

import utils.FilterConfig;

/**
 * Input filter for an amount that already has a decimal point: digits, one point and at most
 * FilterConfig.DECIMAL_DIGITS digits after it. An edit that would break this is dropped.
 */
public final class DecimalInputFilter implements InputFilter {

    public static final DecimalInputFilter INSTANCE = new DecimalInputFilter();

    private DecimalInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The new text is the part before dstart, the inserted source, then the part after dend;
        // e.g. "12.3" with "4" typed at the end gives "12.34".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        return result.matches("\\d*(\\.\\d{0," + FilterConfig.DECIMAL_DIGITS + "})?") ? null : "";
    }
}
