package app.daldatix.view;

import o5.i_2;
import x5.a_2;
import x5.b_2;

import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

/**
 * Keeps a loaded ad on ViewPurchInvActivity.adManager, or null after a failed load.
 * ViewPurchInvAdCallback reads the activity through this owner.
 */
public final class ViewPurchInvAdCallbackOwner extends b_2 {
    public final ViewPurchInvActivity activity;

    public ViewPurchInvAdCallbackOwner(ViewPurchInvActivity viewPurchInvActivity) {
        this.activity = viewPurchInvActivity;
    }

    @Override
    public final void k(Object obj) {
        a_2 ad = (a_2) obj;
        this.activity.adManager = ad;
        ad.c(new ViewPurchInvAdCallback(this));
    }

    @Override
    public final void j(i_2 error) {
        this.activity.adManager = null;
    }
}
