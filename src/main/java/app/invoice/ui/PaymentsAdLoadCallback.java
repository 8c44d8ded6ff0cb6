package app.invoice.ui;

import com.lanrafen.pharmainvoice.buyers.CustomerPaymentsListActivity;

/**
 * Stores the loaded object on the payments activity and attaches a PaymentsAdCallback to it.
 */
public final class PaymentsAdLoadCallback extends x5.b_2 {
    public final CustomerPaymentsListActivity activity;

    public PaymentsAdLoadCallback(CustomerPaymentsListActivity a) {
        super();

        activity = a;
    }

    @Override
    public final void k(Object loadedAd) {
        // The argument must be an x5.a_2, or the cast throws.
        x5.a_2 interstitialAd = (x5.a_2) loadedAd;
        activity.adHelper = interstitialAd;
        interstitialAd.c(new PaymentsAdCallback(this));
    }

    @Override
    public final void j(o5.i_2 e) {
        activity.adHelper = null;
    }
}
