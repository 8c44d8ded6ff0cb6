/*
 * Raw Comparator that orders Strings while ignoring case, shared through two static instances.
 */
package app.listeners;

import java.util.Comparator;

public final class CaseInsensitiveComparator implements Comparator {
    public final int mode;

    public static final CaseInsensitiveComparator defaultInstance = new CaseInsensitiveComparator(0);
    public static final CaseInsensitiveComparator alternateInstance = new CaseInsensitiveComparator(1);

    @Override
    public final int compare(Object arg0, Object arg1) {
        // Both arguments are cast to String, so any other element type throws ClassCastException;
        // "apple" sorts before "Banana" here.
        return ((String) arg0).compareToIgnoreCase((String) arg1);
    }

    public CaseInsensitiveComparator(int criteria) {
        mode = criteria;
    }
}
