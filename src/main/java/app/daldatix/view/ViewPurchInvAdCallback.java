/*
 * Handles full-screen events for the interstitial ad loaded for ViewPurchInvActivity. It reaches
 * the activity through the ViewPurchInvAdCallbackOwner that created it. Showing the ad clears the
 * activity's adManager and increments a count, while dismissal and a failure to show only write a
 * debug log.
 */
package app.daldatix.view;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.billing.BillHelper;

import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

public final class ViewPurchInvAdCallback extends FullScreenContentCallback {
    public final ViewPurchInvAdCallbackOwner activity;

    public ViewPurchInvAdCallback(ViewPurchInvAdCallbackOwner viewPurchInvAdCallbackOwner) {
        this.activity = viewPurchInvAdCallbackOwner;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        ViewPurchInvActivity viewPurchInvActivity = this.activity.activity;
        // Clearing the field once the ad is shown means the activity no longer holds this ad
        // object afterwards.
        viewPurchInvActivity.adManager = null;
        int flag = ViewPurchInvActivity.DEFAULT_FLAG;
        BillHelper.incrementAppCount(viewPurchInvActivity, "Prach_ViewPurchInvActivity");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        int flag = ViewPurchInvActivity.DEFAULT_FLAG;
        Log.d("ViewPurchInvActivity", "The ad was dismissed.");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        int flag = ViewPurchInvActivity.DEFAULT_FLAG;
        Log.d("ViewPurchInvActivity", "The ad failed to show.");
    }
}
