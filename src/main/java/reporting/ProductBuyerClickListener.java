/*
 * Keeps the adapter only for its context, plus the buyer id. A tap hands both, with the report
 * kind "PARTY_PRODUCT_SALES", to OfflineSignalUtils.exportPdfReport; the month and year are not
 * given by this listener.
 */
package reporting;

import android.view.View;

import app.offline.OfflineSignalUtils;

import com.lanrafen.pharmainvoice.reports.PartyProductSalesActivity;

/**
 * A tapped party on the product sales report screen: writes and opens the party's product sales report PDF
 * for the month and year chosen there.
 */
public final class ProductBuyerClickListener implements View.OnClickListener {
    public final PartyProductSalesActivity.BuyerSimpleAdapter adapter;
    public final int buyerId;

    public ProductBuyerClickListener(PartyProductSalesActivity.BuyerSimpleAdapter adapter, int buyerId) {
        this.adapter = adapter;
        this.buyerId = buyerId;
    }

    @Override
    public void onClick(View v) {
        OfflineSignalUtils.exportPdfReport(adapter.context, buyerId, "PARTY_PRODUCT_SALES");
    }
}
