package app.listeners;

import o5.i_2;
import x5.a_2;
import x5.b_2;
import com.lanrafen.pharmainvoice.ViewBillData;

/**
 * Load callback for the view-bill ad. On success adHelper is stored and wired to
 * ViewBillAdCallback; on failure it is cleared.
 */
public final class ViewBillAdLoadCallback extends b_2 {
    public final ViewBillData viewBillData;


    public ViewBillAdLoadCallback(ViewBillData viewBillData) {

        this.viewBillData = viewBillData;

    }

    @Override
    public void j(i_2 adError) {
        // Handle the error
        viewBillData.adHelper = null;
    }

    @Override
    public void k(Object loadedAd) {
        viewBillData.adHelper = (a_2) loadedAd;

        viewBillData.adHelper.c(new ViewBillAdCallback(this));
    }
}
