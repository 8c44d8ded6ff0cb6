package app.invoice.ui;

import java.util.Comparator;

/**
 * All three instances compare the same way, case-insensitively as Strings, because every kind takes
 * the default branch. Non-String arguments throw ClassCastException.
 */
public final class StringComparators implements Comparator {
    public static final StringComparators defaultOrder = new StringComparators(0);
    public static final StringComparators secondaryOrder = new StringComparators(1);
    public static final StringComparators tertiaryOrder = new StringComparators(2);


    public final int kind;

    public StringComparators(int kind) {
        this.kind = kind;
    }

    public final int compare(Object o1, Object o2) {
        switch (kind) {
            default:
                String str1 = (String) o1;
                String str2 = (String) o2;
                return str1.compareToIgnoreCase(str2);
        }
    }
}
