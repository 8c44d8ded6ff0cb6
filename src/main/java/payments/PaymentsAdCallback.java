package payments;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import app.billing.BillHelper;

import com.lanrafen.pharmainvoice.payments.PaymentsActivity;

public final class PaymentsAdCallback extends androidx.activity.result.c_2 {
    public final PaymentsAdLoadCallback owner;

    /**
     * Holds the load callback so it can reach the activity that owns the ad.
     */
    public PaymentsAdCallback(PaymentsAdLoadCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void e() {
        ViewPager2 pager = PaymentsActivity.pager;
        Log.d("PaymentsActivity", "The ad was dismissed.");
    }

    @Override
    public void f() {
        ViewPager2 pager = PaymentsActivity.pager;
        Log.d("PaymentsActivity", "The ad failed to show.");
    }

    /**
     * Drops the activity's reference to the ad, then bumps the stored app count for this screen.
     */
    @Override
    public void g() {
        PaymentsActivity activity = owner.activity;
        activity.interstitialAd = null;
        ViewPager2 pager = PaymentsActivity.pager;
        BillHelper.incrementAppCount(activity, "Alex_PaymentsActivity");
    }
}
