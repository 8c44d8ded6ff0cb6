/*
 * Renders one card per PaymentGroup with its formatted month, its total and a list of payment
 * rows. Binding sums the amounts synchronously and reorders the group's ids in place. It then
 * starts a SellerPaymentLoader on a background thread, which posts a SellerPaymentRowsBuilder to
 * the main thread to inflate rows into the card. The context field is shared with those helpers
 * and with PaymentClickListener.
 */
package payments;

import android.view.LayoutInflater;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.R;

import app.billing.BillHelper;
import app.invoice.BillSettings;
import app.invoice.storage.InvoiceStorage;
import app.listeners.CaseInsensitiveComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SellerDatesAdapter extends RecyclerView.Adapter {
    public final List<PaymentGroup> groups;
    public final Context context;

    public SellerDatesAdapter(List<PaymentGroup> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, since RecyclerView adds the item view
        // itself.
        return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payments_list_layout_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DateViewHolder dateHolder = (DateViewHolder) holder;
        int total = 0;
        PaymentGroup paymentGroup = groups.get(position);
        final String date = BillHelper.formatDateWithMonth(paymentGroup.date);
        dateHolder.date.setText(date);
        for (int i = 0; i < paymentGroup.ids.size(); i++) {
            // Each id must parse as an int, and the amounts are summed in an int before
            // formatting.
            total = total + InvoiceStorage.getPayAmount(context, Integer.parseInt(paymentGroup.ids.get(i)));
        }
        String grandTotal = BillHelper.formatGroupedNumber(total);
        final String totalString = BillSettings.getCurrencyPrefix(context) + grandTotal + "/-";
        dateHolder.total.setText(totalString);
        List<String> paysOnThatDate = paymentGroup.ids;
        List arrangedList;
        arrangedList = new ArrayList();
        for (int i = 0; i < paysOnThatDate.size(); i++) {
            // The sort key puts the date part before the separator, so string sorting orders rows
            // by it and then by id text. A key such as 05.//.12 splits back into 05 and 12.
            String id = BillHelper.padTwoDigits(InvoiceStorage.getBillDatePart(context, Integer.parseInt(paysOnThatDate.get(i)), 0)) + ".//." + paysOnThatDate.get(i);
            arrangedList.add(id);
        }
        Collections.sort(arrangedList, CaseInsensitiveComparator.defaultInstance);
        // Reversing the ascending sort gives descending order.
        Collections.reverse(arrangedList);
        for (int i = 0; i < paysOnThatDate.size(); i++) {
            // String.split treats ".//." as a regex whose dots match any character, which still
            // matches the literal separator. The set writes into the group's own list, so the new
            // order persists for later binds.
            paysOnThatDate.set(i, ((String) arrangedList.get(i)).split(".//.")[1]);
        }
        // Rows from a previous binding of this recycled holder are cleared before the async load
        // adds new ones.
        dateHolder.rowsContainer.removeAllViews();
        final List<Integer> ids = new ArrayList<>();
        final List<String> rowTitles = new ArrayList<>();
        final List<String> rowAmounts = new ArrayList<>();
        // A fresh executor is made for each bind; shutdown after execute still lets the single
        // task finish.
        ExecutorService mExecutor = Executors.newSingleThreadExecutor();
        Handler mHandler = new Handler(Looper.getMainLooper());
        mExecutor.execute(new SellerPaymentLoader(this, paysOnThatDate, ids, rowTitles, rowAmounts, mHandler, dateHolder));
        mExecutor.shutdown();

    }


    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Caches the month, total, row container and loading spinner views of one card.
     */
    public static final class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView date, total;
        public LinearLayout rowsContainer;
        public ProgressBar loadingSpinner;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.txtPaymentDate);
            total = itemView.findViewById(R.id.txtPaymentTotal);
            rowsContainer = itemView.findViewById(R.id.layPaymentsOnThatDate);
            loadingSpinner = itemView.findViewById(R.id.spaceLoading);
        }
    }
}
