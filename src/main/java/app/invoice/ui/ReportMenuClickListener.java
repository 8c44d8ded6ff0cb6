/*
 * One click handler shared by two lists. With kind 0, the adapter is a SellerListAdapter and pos
 * goes to openSellerScreen. With any other kind, the adapter is the reports menu adapter and pos
 * picks a report screen. An adapter of the other type makes the cast throw.
 */
package app.invoice.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.reports.PartyMonthSalesActivity;
import com.lanrafen.pharmainvoice.reports.PartyProductSalesActivity;
import com.lanrafen.pharmainvoice.reports.ProductSalesActivity;
import com.lanrafen.pharmainvoice.reports.ReportsMenuActivity;

public final class ReportMenuClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adap;
    public final int pos, kind;

    public ReportMenuClickListener(RecyclerView.Adapter adap, int pos, int kind){
        this.kind = kind;
        this.adap = adap;
        this.pos = pos;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((SellerListAdapter)adap).openSellerScreen(pos);
                break;
            default:ReportsMenuActivity.ReportsMenuAdapter adp = ((ReportsMenuActivity.ReportsMenuAdapter)adap);
                switch (pos) {
                    case 0:
                        adp.context.startActivity(new Intent(adp.context, PartyMonthSalesActivity.class));
                        break;
                    case 1:
                        adp.context.startActivity(new Intent(adp.context, PartyProductSalesActivity.class));
                        break;
                    case 2:
                        // Items 2 and 3 open the same screen and differ only in report_variation,
                        // 1 or 2. Positions past 3 do nothing.
                        adp.context.startActivity(new Intent(adp.context, ProductSalesActivity.class).putExtra("report_variation", 1));
                        break;
                    case 3:
                        adp.context.startActivity(new Intent(adp.context, ProductSalesActivity.class).putExtra("report_variation", 2));
                        break;
                }
        }
    }
}
