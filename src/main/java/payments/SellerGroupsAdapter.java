/*
 * Reuses SellerDatesAdapter.DateViewHolder for its cards. Each bind reads everything through
 * context from SellerPaymentStore, SellerPaymentDataUtil and BillRepository and rebuilds the
 * card's rows from scratch. Nothing is cached between binds, so a changed payment shows on the
 * next bind.
 */
package payments;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.payments.MakeSellerPaymentActivity;

import java.util.Collections;
import java.util.List;

import app.billing.BillHelper;
import app.invoice.BillSettings;
import data.BillRepository;

/**
 * The seller twin of SellerDatesAdapter: one card per month of payments made to sellers, with
 * the month total and one row per payment ("dd/mm/yy  seller", remarks, amount), latest day
 * first. A row opens the payment in MakeSellerPaymentActivity.
 */
public final class SellerGroupsAdapter extends RecyclerView.Adapter<SellerDatesAdapter.DateViewHolder> {
    /**
     * Each group's ids are payment ids held as strings. Binding parses them with Integer.parseInt
     * and sorts the list in place, so the list must be mutable and hold only digits.
     */
    public final List<PaymentGroup> groups;
    public final Context context;

    public SellerGroupsAdapter(List<PaymentGroup> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @NonNull
    @Override
    public SellerDatesAdapter.DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SellerDatesAdapter.DateViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payments_list_layout_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SellerDatesAdapter.DateViewHolder holder, int position) {
        PaymentGroup group = groups.get(position);
        holder.date.setText(BillHelper.formatDateWithMonth(group.date));
        // The group's list is sorted in place, latest day first.
        Collections.sort(group.ids, (a, b) -> SellerPaymentStore.getDatePart(context, Integer.parseInt(b), 0)
                - SellerPaymentStore.getDatePart(context, Integer.parseInt(a), 0));
        // The sort above compares only the day of month, which is enough inside a single month's
        // card: with a on day 28 and b on day 3 the comparator gives 3 - 28 = -25, so day 28 comes
        // first. The total starts here and adds each row's amount.
        int total = 0;
        // A recycled holder still holds the rows of the group it showed before, and without
        // clearing them those rows would stay under this card.
        holder.rowsContainer.removeAllViews();
        for (String id : group.ids) {
            final int payId = Integer.parseInt(id);
            // Each row costs several preference reads, because getAmount and every getDatePart
            // call look up the seller id again.
            int amount = SellerPaymentStore.getAmount(context, payId);
            total += amount;
            View row = LayoutInflater.from(context).inflate(R.layout.payments_inner_list_layout, holder.rowsContainer, false);
            // Rows are inflated fresh on each bind, so remarksText keeps the layout's visibility
            // unless remarks are present, and nothing has to hide it again.
            TextView remarksText = row.findViewById(R.id.txtPayBuyrName2);
            ((TextView) row.findViewById(R.id.txtPayBuyrName)).setText(
                    BillHelper.padTwoDigits(SellerPaymentStore.getDatePart(context, payId, 0)) + "/"
                    + BillHelper.padTwoDigits(SellerPaymentStore.getDatePart(context, payId, 1)) + "/"
                    + BillHelper.padTwoDigits(SellerPaymentStore.getDatePart(context, payId, 2)) + "  "
                    + BillRepository.getSellerName(context, SellerPaymentStore.getSellerId(context, payId)));
            String remarks = SellerPaymentDataUtil.getRemarks(context, payId);
            if (!remarks.equals("")) {
                remarksText.setVisibility(View.VISIBLE);
                remarksText.setText(remarks);
            }
            TextView amountText = row.findViewById(R.id.txtPayAmount);
            amountText.setVisibility(View.VISIBLE);
            amountText.setText(BillSettings.getCurrencyPrefix(context) + BillHelper.formatGroupedNumber(amount) + "/-");
            // payId is final so the lambda can capture it; tapping the row sends it as
            // SELLER_PAY_SELECTED.
            row.findViewById(R.id.layNameAmount).setOnClickListener(v -> context.startActivity(
                    new Intent(context, MakeSellerPaymentActivity.class).putExtra("SELLER_PAY_SELECTED", payId)));
            holder.rowsContainer.addView(row);
        }
        // The card total is the sum of the amounts shown and is written only after every row has
        // been added.
        holder.total.setText(BillSettings.getCurrencyPrefix(context) + BillHelper.formatGroupedNumber(total) + "/-");
        // The spinner is hidden only once the rows and the total are filled.
        holder.loadingSpinner.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
