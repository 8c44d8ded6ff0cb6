/*
 * Raw comparator that orders objects as strings, ignoring case. Every kind value takes the same
 * branch, non-String arguments throw ClassCastException, and IGNORE_CASE_ORDER is a shared
 * instance with kind 1.
 */
package app.bills.ui;

import java.util.Comparator;

public final class IgnoreCaseComparator implements Comparator
{
    public static final IgnoreCaseComparator IGNORE_CASE_ORDER = new IgnoreCaseComparator(1);
    public final int kind;

    public IgnoreCaseComparator(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o, Object o1)
    {
        switch (kind) {
            default:
        return ((String)o).compareToIgnoreCase((String)o1);
        }
    }
}
