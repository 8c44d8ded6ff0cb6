package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.billing.BillHelper;
import com.lanrafen.pharmainvoice.ViewBillData;

/**
 * Display callback attached once the view-bill ad has loaded. It reaches the screen only through
 * its load callback, so both share one ViewBillData.
 */
public final class ViewBillAdCallback extends FullScreenContentCallback {
    public final ViewBillAdLoadCallback loader;


    public ViewBillAdCallback(ViewBillAdLoadCallback loader) {

        this.loader = loader;

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.


        Log.d("ViewBillData", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.


        Log.d("ViewBillData", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Release the ad reference and record the event.
        loader.viewBillData.adHelper = null;

        BillHelper.incrementAppCount(loader.viewBillData, "Prach_ViewBillData");
    }
}
