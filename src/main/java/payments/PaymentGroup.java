/*
 * Pairs one year-month value with the ids of the payments stored under it; the constructor keeps
 * the given list itself rather than a copy.
 */
package payments;

import java.util.List;

public final class PaymentGroup {
    public final String date;
    public final List<String> ids;

    public PaymentGroup(String date, List<String> ids) {
        this.date = date;
        this.ids = ids;
    }
}
