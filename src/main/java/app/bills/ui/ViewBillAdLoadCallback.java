package app.bills.ui;

import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;

public final class ViewBillAdLoadCallback extends x5.b_2
{

    public ViewBillAdLoadCallback (final ViewBill2Activity owneractivity)
    {
        super();
        activity = owneractivity;
    }

    /**
     * On load failure the activity keeps no ad reference.
     */
    @Override
    public final void j(final o5.i_2 loadAdError)
    {
        activity.adManager = null;
    }

    /**
     * object must be an x5.a_2. It is stored on the activity and handed a ViewBillAdCallback.
     */
    @Override
    public final void k(final Object object)
    {
        final x5.a_2 interstitialad = (x5.a_2) object;
        activity.adManager = interstitialad;
        interstitialad.c(new ViewBillAdCallback(this));
    }

    public final ViewBill2Activity activity;
}
