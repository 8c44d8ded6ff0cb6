/*
 * Holds a buyer id, a month string and bill ids in final fields set once by the constructor; the
 * list is stored as passed.
 */
package app.expiry;

import java.util.List;

/**
 * A buyer with the bills that hold products expiring in the "MM/yy" month.
 */
public final class ExpiryItem {
    public final int buyerId;
    public final String dateMonthYear;
    public final List<Integer> billIds;

    public ExpiryItem(int buyerId, String dateMonthYear, List<Integer> billIds) {
        this.buyerId = buyerId;
        this.dateMonthYear = dateMonthYear;
        this.billIds = billIds;
    }
}
