package app.daldatix.view;

import o5.i_2;
import x5.a_2;
import x5.b_2;

import com.lanrafen.pharmainvoice.purchaseinvs.PurchInvListActivity;

/**
 * Keeps a loaded ad on PurchInvListActivity.adHelper so the activity can reach it; a failed load
 * sets the field back to null.
 */
public final class PurchInvListAdCallback extends b_2 {
    public final PurchInvListActivity activity;

    @Override
    public final void k(Object obj) {
        a_2 ad = (a_2) obj;
        this.activity.adHelper = ad;
        // The callback is given this handler, which is how it gets back to the list activity.
        ad.c(new PurchInvAdCallback(this));
    }

    public PurchInvListAdCallback(PurchInvListActivity purchInvListActivity) {
        this.activity = purchInvListActivity;
    }

    @Override
    public final void j(i_2 error) {
        this.activity.adHelper = null;
    }
}
