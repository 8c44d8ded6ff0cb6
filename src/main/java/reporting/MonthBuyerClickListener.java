/*
 * Holds only the adapter, used for its context, and the party's buyer id. onClick passes those
 * with the report kind "MONTHLY_SALES" to OfflineSignalUtils.exportPdfReport; this listener passes
 * no month or year.
 */
package reporting;

import android.view.View;

import app.offline.OfflineSignalUtils;

import com.lanrafen.pharmainvoice.reports.PartyMonthSalesActivity;

/**
 * A tapped party on the monthly sales report screen: writes and opens the party's monthly sales report PDF
 * for the month and year chosen there.
 */
public final class MonthBuyerClickListener implements View.OnClickListener {
    public final PartyMonthSalesActivity.BuyerSimpleAdapter adapter;
    public final int buyerId;

    public MonthBuyerClickListener(PartyMonthSalesActivity.BuyerSimpleAdapter adapter, int buyerId) {
        this.adapter = adapter;
        this.buyerId = buyerId;
    }

    @Override
    public void onClick(View v) {
        OfflineSignalUtils.exportPdfReport(adapter.context, buyerId, "MONTHLY_SALES");
    }
}
