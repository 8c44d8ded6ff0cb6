/*
 * Reacts to the lifecycle of a shown interstitial ad on the payments activity. Dismissal and a
 * failure to show are only logged. When the ad is shown, the activity's ad reference is cleared
 * and an app usage counter is incremented through BillHelper.
 */
package payments;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.billing.BillHelper;

import com.lanrafen.pharmainvoice.payments.PaymentsActivity;

public final class PaymentsAdCallback extends FullScreenContentCallback {
    public final PaymentsAdLoadCallback owner;

    public PaymentsAdCallback(PaymentsAdLoadCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        ViewPager2 pager = PaymentsActivity.pager;
        Log.d("PaymentsActivity", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        ViewPager2 pager = PaymentsActivity.pager;
        Log.d("PaymentsActivity", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        PaymentsActivity activity = owner.activity;
        // An interstitial ad object is single-use, so the reference is dropped once the ad has
        // been shown, and another ad needs a new load.
        activity.interstitialAd = null;
        ViewPager2 pager = PaymentsActivity.pager;
        BillHelper.incrementAppCount(activity, "Alex_PaymentsActivity");
    }
}
