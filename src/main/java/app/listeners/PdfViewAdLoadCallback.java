package app.listeners;

import android.util.Log;

import o5.i_2;
import x5.a_2;
import x5.b_2;
import com.lanrafen.pharmainvoice.PdfView;

/**
 * Load callback for the PDF screen's ad. On success it stores the ad and attaches a display
 * callback; on failure it clears adManager.
 */
public final class PdfViewAdLoadCallback extends b_2 {
    public final PdfView pdfView;


    public PdfViewAdLoadCallback(PdfView pdfView) {

        this.pdfView = pdfView;

    }

    @Override
    public void j(i_2 adError) {
        // Handle the error

        Log.d("PdfView", adError.message);

        pdfView.adManager = null;
    }

    @Override
    public void k(Object loadedAd) {
        pdfView.adManager = (a_2) loadedAd;

        pdfView.adManager.c(new PdfAdCallback(this));
    }
}
