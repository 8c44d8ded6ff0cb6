package app.listeners;

import android.util.Log;

import app.adbase.AdLoadError;
import app.ads.AdLoadListener;
import app.ads.AdManager;
import com.lanrafen.pharmainvoice.PdfView;

/**
 * Load callback for the PDF screen's ad. On success it stores the ad and attaches a display
 * callback; on failure it clears adManager.
 */
public final class PdfViewAdLoadCallback extends AdLoadListener {
    public final PdfView pdfView;


    public PdfViewAdLoadCallback(PdfView pdfView) {

        this.pdfView = pdfView;

    }

    @Override
    public void onLoadFailed(AdLoadError adError) {
        // Handle the error

        Log.d("PdfView", adError.message);

        pdfView.adManager = null;
    }

    @Override
    public void onLoaded(Object loadedAd) {
        pdfView.adManager = (AdManager) loadedAd;

        pdfView.adManager.setDisplayCallback(new PdfAdCallback(this));
    }
}
