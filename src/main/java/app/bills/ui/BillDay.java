/*
 * Holds a month label and the bill id strings under it, one card of the bills list; the id list is
 * not copied, and PaymentsAdapter reorders it in place.
 */
package app.bills.ui;

import java.util.List;

public final class BillDay
{

    public BillDay(final String date, final List<String> items)
    {
        super();
        this.date = date;
        this.items = items;
    }

    public final String date;

    public final List<String> items;
}
