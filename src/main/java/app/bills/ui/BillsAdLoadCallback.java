package app.bills.ui;

import com.lanrafen.pharmainvoice.bills.BillsListActivity;

public final class BillsAdLoadCallback extends x5.b_2
{
    public BillsAdLoadCallback(BillsListActivity billslistactivity)
    {
        super();
        activity = billslistactivity;
    }

    /**
     * On load failure the activity keeps no ad reference.
     */
    @Override
    public final void j(o5.i_2 loadAdError)
    {
        activity.adManager = null;
    }

    /**
     * obj must be an x5.a_2. It is stored on the activity and handed a BillsAdCallback.
     */
    @Override
    public final void k(Object obj)
    {
        x5.a_2 interstitialad = (x5.a_2)obj;
        activity.adManager = interstitialad;
        interstitialad.c(new BillsAdCallback(this));
    }

    public final BillsListActivity activity;
}
