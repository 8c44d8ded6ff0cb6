package app.listeners;

import app.adbase.AdLoadError;
import app.ads.AdLoadListener;
import app.ads.AdManager;
import com.lanrafen.pharmainvoice.ViewBillData;

/**
 * Load callback for the view-bill ad. On success adHelper is stored and wired to
 * ViewBillAdCallback; on failure it is cleared.
 */
public final class ViewBillAdLoadCallback extends AdLoadListener {
    public final ViewBillData viewBillData;


    public ViewBillAdLoadCallback(ViewBillData viewBillData) {

        this.viewBillData = viewBillData;

    }

    @Override
    public void onLoadFailed(AdLoadError adError) {
        // Handle the error
        viewBillData.adHelper = null;
    }

    @Override
    public void onLoaded(Object loadedAd) {
        viewBillData.adHelper = (AdManager) loadedAd;

        viewBillData.adHelper.setDisplayCallback(new ViewBillAdCallback(this));
    }
}
