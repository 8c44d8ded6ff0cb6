/*
 * Receives the interstitial ad load result for PdfView. A loaded ad is stored in adManager with a
 * PdfAdCallback attached, and a failure logs the error message and sets adManager to null.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lanrafen.pharmainvoice.PdfView;

public final class PdfViewAdLoadCallback extends InterstitialAdLoadCallback {
    public final PdfView pdfView;


    public PdfViewAdLoadCallback(PdfView pdfView) {

        this.pdfView = pdfView;

    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Handle the error

        Log.d("PdfView", adError.getMessage());

        pdfView.adManager = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        pdfView.adManager = loadedAd;

        // The content callback is given this loader, which carries the PdfView reference.
        pdfView.adManager.setFullScreenContentCallback(new PdfAdCallback(this));
    }
}
