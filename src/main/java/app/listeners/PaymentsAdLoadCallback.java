package app.listeners;

import com.lanrafen.pharmainvoice.PaymentsListActivity;

import o5.i_2;
import x5.a_2;
import x5.b_2;

/**
 * A failed load clears adManager. A successful load stores the ad and attaches PaymentsAdCallback.
 */
public final class PaymentsAdLoadCallback extends b_2 {
    public final PaymentsListActivity activity;

    @Override
    public final void j(i_2 loadAdError) {
        // Loading failed, keep no ad
        activity.adManager = null;
    }

    @Override
    public final void k(Object obj) {
        // obj must be an a_2, or the cast throws ClassCastException.
        a_2 ad = (a_2)obj;
        activity.adManager = ad;
        activity.adManager.c(new PaymentsAdCallback(this));
    }

    public PaymentsAdLoadCallback(PaymentsListActivity a3) {
        super();
        activity = a3;
    }
}
