package app.daldatix.view;

import app.adcommon.AdLoadError;
import app.ads.AdLoadHandler;
import app.ads.AdManager;

import com.lanrafen.pharmainvoice.purchaseinvs.PurchInvListActivity;

/**
 * Keeps a loaded ad on PurchInvListActivity.adHelper so the activity can reach it; a failed load
 * sets the field back to null.
 */
public final class PurchInvListAdCallback extends AdLoadHandler {
    public final PurchInvListActivity activity;

    @Override
    public final void onAdLoaded(Object obj) {
        AdManager ad = (AdManager) obj;
        this.activity.adHelper = ad;
        // The callback is given this handler, which is how it gets back to the list activity.
        ad.setCallback(new PurchInvAdCallback(this));
    }

    public PurchInvListAdCallback(PurchInvListActivity purchInvListActivity) {
        this.activity = purchInvListActivity;
    }

    @Override
    public final void onAdLoadFailed(AdLoadError error) {
        this.activity.adHelper = null;
    }
}
