package payments;

import com.lanrafen.pharmainvoice.payments.PaymentsActivity;

public final class PaymentsAdLoadCallback extends x5.b_2 {
    public final PaymentsActivity activity;

    public PaymentsAdLoadCallback(PaymentsActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * On a load error the held ad is cleared.
     */
    @Override
    public void j(o5.i_2 error) {
        activity.interstitialAd = null;
    }

    /**
     * Keeps the loaded ad and attaches the callback that later clears it again.
     */
    @Override
    public void k(Object ad) {
        x5.a_2 fullScreenAd = (x5.a_2) ad;
        activity.interstitialAd = fullScreenAd;
        fullScreenAd.c(new PaymentsAdCallback(this));
    }
}
