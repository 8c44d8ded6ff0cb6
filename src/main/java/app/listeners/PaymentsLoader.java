/*
 * Loads the distinct payment dates in reverse case-insensitive order, collects the payment ids for
 * each date into items, and posts ListSetupTask action 1 to build the grid.
 */
package app.listeners;

import android.os.Handler;

import com.lanrafen.pharmainvoice.PaymentsListActivity;

import payments.PaymentDataUtil;

import java.util.ArrayList;
import java.util.Collections;

public final class PaymentsLoader implements Runnable {
    public final PaymentsListActivity activity;
    public final Handler handler;

    @Override
    public final void run() {
        PaymentsListActivity a = activity;
        a.payments = (ArrayList<String>) PaymentDataUtil.uniqueDates(a, a.paymentCount);
        Collections.sort(a.payments, CaseInsensitiveComparator.defaultInstance);
        // Sorting ascending and then reversing gives descending order, so "b", "C", "a" becomes
        // "C", "b", "a".
        Collections.reverse(a.payments);
        for (int i = 0; i < a.payments.size(); i++) {
            String paymentIds = PaymentDataUtil.collectIdsForDate(a, a.payments.get(i), a.paymentCount);
            // Entry i of items lines up with payments entry i only if items was empty before this
            // loop, because it is appended to and not cleared.
            a.items.add(paymentIds);

        }
        handler.post(new ListSetupTask(a, 1));
    }

    public PaymentsLoader(PaymentsListActivity paymentslist, Handler handle) {
        activity = paymentslist;
        handler = handle;
    }
}
