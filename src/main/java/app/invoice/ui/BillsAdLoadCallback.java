package app.invoice.ui;

import com.lanrafen.pharmainvoice.buyers.CustomerBillsListActivity;

/**
 * Stores the loaded object on the bills activity and attaches a BillsAdCallback to it.
 */
public final class BillsAdLoadCallback extends x5.b_2 {
    public final CustomerBillsListActivity activity;

    public BillsAdLoadCallback(CustomerBillsListActivity a) {
        super();

        activity = a;
    }

    @Override
    public final void k(Object loadedAd) {
        // The argument must be an x5.a_2, or the cast throws.
        x5.a_2 interstitialAd = (x5.a_2) loadedAd;
        activity.adHelper = interstitialAd;
        interstitialAd.c(new BillsAdCallback(this));
    }

    @Override
    public final void j(o5.i_2 e) {
        // Leaves the activity with no stored reference.
        activity.adHelper = null;
    }
}
