/*
 * RecyclerView adapter with a single view type. Each group becomes a DateViewHolder whose invoice
 * rows are inflated fresh during every bind. For each id, bind reads the invoice total, number,
 * date and seller from storage on the main thread and sums the totals for the card header. Each
 * row gets an ActionClickListener holding the parsed id list and the row index.
 */
package app.daldatix.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.purchaseinvs.PurchInvListActivity;

import app.billing.BillHelper;
import app.bills.ui.ActionClickListener;
import app.invoice.BillSettings;
import app.invoice.storage.InvoiceStorage;
import data.BillRepository;
import purchase.PurchaseInvoiceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of purchase invoice dates: one card per month with its total and one row per invoice
 * ("Inv no.: N - date", seller, total); a row opens the invoice.
 */
public final class PurchInvListAdapter extends RecyclerView.Adapter {
    public final List<PurchInvDateGroup> groups;
    /**
     * The activity passed in, used for storage reads and for inflating the rows.
     */
    public final Context context;

    public PurchInvListAdapter(List<PurchInvDateGroup> groups, PurchInvListActivity activity) {
        this.groups = groups;
        this.context = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payments_list_layout_2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateViewHolder h = (DateViewHolder) holder;
        PurchInvDateGroup group = groups.get(position);
        h.date.setText(BillHelper.formatDateWithMonth(group.date));
        // The loading spinner is hidden right away, because every row is built synchronously in
        // this call.
        h.loadingSpinner.setVisibility(View.GONE);
        // Recycled holders still carry rows from an earlier bind.
        h.rowsContainer.removeAllViews();
        List<Integer> ids = new ArrayList<>();
        float total = 0f;
        for (String id : group.ids) {
            // Empty ids, e.g. from a doubled comma, are skipped; any other text that is not a
            // number makes parseInt throw.
            if (!id.equals("")) ids.add(Integer.parseInt(id));
        }
        // i is the index in the filtered ids list, and that index, not the one in group.ids, goes
        // to ActionClickListener.
        for (int i = 0; i < ids.size(); i++) {
            int inv = ids.get(i);
            float invTotal = InvoiceStorage.getInvoiceTotal(context, inv);
            total += invTotal;
            View row = LayoutInflater.from(context).inflate(R.layout.payments_inner_list_layout, h.rowsContainer, false);
            TextView name = row.findViewById(R.id.txtPayBuyrName);
            TextView seller = row.findViewById(R.id.txtPayBuyrName2);
            TextView amount = row.findViewById(R.id.txtPayAmount);
            // Forced visible whatever the inflated layout's default is.
            name.setVisibility(View.VISIBLE);
            seller.setVisibility(View.VISIBLE);
            amount.setVisibility(View.VISIBLE);
            name.setText("Inv no.: " + PurchaseInvoiceHelper.getInvoiceNumber(context, inv) + " - " + PurchaseInvoiceHelper.getInvoiceDate(context, inv));
            seller.setText(BillRepository.getSellerName(context, PurchaseInvoiceHelper.getSellerId(context, inv)));
            // Rounded to whole units before grouping, e.g. 1234.6 becomes 1235, then "/-" is
            // added.
            amount.setText(BillSettings.getCurrencyPrefix(context) + BillHelper.formatGroupedNumber(Math.round(invTotal)) + "/-");
            // Only layNameAmount responds to clicks, not the whole inflated row.
            row.findViewById(R.id.layNameAmount).setOnClickListener(new ActionClickListener(this, ids, i));
            h.rowsContainer.addView(row);
        }
        // The card sums the unrounded totals and rounds once, e.g. 10.4 and 10.4 show as 10 and 10
        // but the card shows 21.
        h.total.setText(BillSettings.getCurrencyPrefix(context) + BillHelper.formatGroupedNumber(Math.round(total)) + "/-");
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Looks up the card's views once, when the holder is created, so binds reuse them.
     */
    public static final class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView date, total;
        public LinearLayout rowsContainer;
        public ProgressBar loadingSpinner;

        public DateViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.txtPaymentDate);
            total = itemView.findViewById(R.id.txtPaymentTotal);
            rowsContainer = itemView.findViewById(R.id.layPaymentsOnThatDate);
            loadingSpinner = itemView.findViewById(R.id.spaceLoading);
        }
    }
}
