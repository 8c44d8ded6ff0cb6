package app.listeners;

import android.util.Log;

import com.lanrafen.pharmainvoice.PdfView;

import app.billing.BillHelper;

/**
 * Reaches PdfView through the load callback that created it. e and f only log, and the count key
 * differs from the one PaymentsAdCallback uses.
 */
public final class PdfAdCallback extends androidx.activity.result.c_2 {
    public final PdfViewAdLoadCallback owner;

    @Override
    public final void e() {
        Log.d("PdfView", "The ad was dismissed.");
    }

    @Override
    public final void g() {
        // Drop the ad reference so it is not shown again, and count the showing.
        PdfView a = owner.pdfView;
        a.adManager = null;
        String appName = "Prach_PdfView";
        BillHelper.incrementAppCount(a, appName);
    }

    @Override
    public final void f() {
        Log.d("PdfView", "The ad failed to show.");
    }

    public PdfAdCallback(PdfViewAdLoadCallback pdfView) {
        super();
        owner = pdfView;
    }
}
