package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lanrafen.pharmainvoice.PdfView;

import app.billing.BillHelper;

/**
 * Reaches PdfView through the load callback that created it. The dismiss and failed-to-show
 * callbacks only log, and the count key differs from the one PaymentsAdCallback uses.
 */
public final class PdfAdCallback extends FullScreenContentCallback {
    public final PdfViewAdLoadCallback owner;

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("PdfView", "The ad was dismissed.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Drop the ad reference so it is not shown again, and count the showing.
        PdfView a = owner.pdfView;
        a.adManager = null;
        String appName = "Prach_PdfView";
        BillHelper.incrementAppCount(a, appName);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("PdfView", "The ad failed to show.");
    }

    public PdfAdCallback(PdfViewAdLoadCallback pdfView) {
        super();
        owner = pdfView;
    }
}
