package app.daldatix.view;

import app.adcommon.AdLoadError;
import app.ads.AdLoadHandler;
import app.ads.AdManager;

import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

/**
 * Keeps a loaded ad on ViewPurchInvActivity.adManager, or null after a failed load.
 * ViewPurchInvAdCallback reads the activity through this owner.
 */
public final class ViewPurchInvAdCallbackOwner extends AdLoadHandler {
    public final ViewPurchInvActivity activity;

    public ViewPurchInvAdCallbackOwner(ViewPurchInvActivity viewPurchInvActivity) {
        this.activity = viewPurchInvActivity;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        AdManager ad = (AdManager) obj;
        this.activity.adManager = ad;
        ad.setCallback(new ViewPurchInvAdCallback(this));
    }

    @Override
    public final void onAdLoadFailed(AdLoadError error) {
        this.activity.adManager = null;
    }
}
