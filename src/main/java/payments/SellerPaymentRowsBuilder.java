/*
 * Main-thread step that fills a date card with one inflated row per payment, after hiding the
 * card's loading spinner. It uses the index-aligned title, amount and id lists. Each title joins
 * the date-and-buyer text and the remarks with a separator; the builder splits it back, shows
 * remarks only when they are real, and wires each row to open its payment.
 */
package payments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrafen.pharmainvoice.R;

import java.util.List;

public final class SellerPaymentRowsBuilder implements Runnable {
    public final SellerDatesAdapter adapter;
    public final SellerDatesAdapter.DateViewHolder holder;
    public final List titles;
    public final List amounts;
    public final List ids;

    public SellerPaymentRowsBuilder(SellerDatesAdapter adapter, SellerDatesAdapter.DateViewHolder holder, List titles, List amounts, List ids) {
        this.adapter = adapter;
        this.holder = holder;
        this.titles = titles;
        this.amounts = amounts;
        this.ids = ids;
    }

    @Override
    public void run() {
        List rowTitles = this.titles;
        List rowAmounts = this.amounts;
                        holder.loadingSpinner.setVisibility(View.GONE);
                        for (int i = 0; i < rowTitles.size(); i++) {
                            LayoutInflater inflater = LayoutInflater.from(adapter.context);
                            // Inflated with no parent and then added to rowsContainer, so the row
                            // root's XML layout attributes are not turned into layout params here.
                            View innerListLayout = inflater.inflate(R.layout.payments_inner_list_layout, null, false);
                            LinearLayout namesLayout = innerListLayout.findViewById(R.id.layNameAmount);
                            TextView nametxt = innerListLayout.findViewById(R.id.txtPayBuyrName);
                            TextView remarkstxt = innerListLayout.findViewById(R.id.txtPayBuyrName2);
                            TextView amountTxt = innerListLayout.findViewById(R.id.txtPayAmount);
                            nametxt.setVisibility(View.VISIBLE);
                            amountTxt.setVisibility(View.VISIBLE);
                            nametxt.setText(((String) rowTitles.get(i)).split(".//.")[0]);
                            // Part 1 exists because SellerPaymentLoader stores a placeholder for
                            // empty remarks.
                            String remarks = ((String) rowTitles.get(i)).split(".//.")[1];
                            // Each row is freshly inflated, so the remarks view keeps its layout
                            // default unless real remarks reveal it.
                            if (!remarks.equals("<no remarks>")) {
                                remarkstxt.setVisibility(View.VISIBLE);
                                remarkstxt.setText(remarks);
                            }
                            amountTxt.setText((String) rowAmounts.get(i));
                            // The listener receives the list and the index rather than the id, and
                            // reads the id when tapped.
                            namesLayout.setOnClickListener(new PaymentClickListener(adapter, ids, i));
                            holder.rowsContainer.addView(innerListLayout);
                        }
    }
}
