/*
 * Background step for the seller payments screen. It reads the year-month of each seller payment
 * id from 1 through billCount, keeps the distinct values in descending order and builds one id
 * string per value. It then posts SellerGridSetup to the handler's thread to render them.
 */
package payments;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.billing.BillHelper;

public final class SellerDataLoader implements Runnable {
    public final SellerPaymentsFragment owner;
    public final Handler handler;

    public SellerDataLoader(SellerPaymentsFragment owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        int initialPosition = SellerPaymentsFragment.initialPosition;
        String id, date;
        List<String> dates = new ArrayList<>();
        for (int i = 1; i <= owner.billCount; i++) {
            date = SellerPaymentStore.getYearMonth(owner.getContext(), i);
            if (!dates.contains(date)) {
                dates.add(date);
            }
        }
        // owner.dates and dates are the same list object, so sorting one and then reversing the
        // other yields reverse case-insensitive order.
        owner.dates = (ArrayList) dates;
        Collections.sort(dates, String::compareToIgnoreCase);
        Collections.reverse(owner.dates);

        for (int j = 0; j < owner.dates.size(); j++) {
            id = "";
            date = (String) owner.dates.get(j);
            // Every id is rescanned for each month, so the work grows with months times payments.
            // Ids are folded in ascending order, and owner.idLists stays index-aligned with
            // owner.dates.
            for (int i = 1; i <= owner.billCount; i++) {
                if (SellerPaymentStore.getYearMonth(owner.getContext(), i).equals(date)) {
                    id = BillHelper.formatPair(i, id, false);
                }
            }
            owner.idLists.add(id);
        }
        handler.post(new SellerGridSetup(owner));

    }
}
