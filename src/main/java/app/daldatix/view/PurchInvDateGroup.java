/*
 * Pairs a date string with its invoice id strings. PurchInvListAdapter reads one of these for each
 * card it builds.
 */
package app.daldatix.view;

import java.util.List;

/**
 * One date with the ids of the purchase invoices made on it; the list is kept as given.
 */
public final class PurchInvDateGroup {
    public final String date;
    public final List<String> ids;

    public PurchInvDateGroup(String date, List<String> ids) {
        this.date = date;
        this.ids = ids;
    }
}
