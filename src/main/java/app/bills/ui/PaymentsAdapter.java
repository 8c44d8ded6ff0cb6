/*
 * Recycler adapter with one card per month, built from BillDay entries. Binding a card sets its
 * month text and total right away and puts the month's ids in descending order of a date part. It
 * then hands the ids to PaymentsDataLoader on a new single-thread executor. The loader reads each
 * bill's details and posts PaymentsListPopulator to the main looper, which adds one row per bill
 * if the card still belongs to that binding. The names list passed along is the one tagged on the
 * container, and the loader fills it with bill ids.
 */
package app.bills.ui;

import android.view.LayoutInflater;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import app.invoice.BillSettings;
import app.listeners.CaseInsensitiveComparator;

import com.lanrafen.pharmainvoice.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PaymentsAdapter extends RecyclerView.Adapter
{
    public PaymentsAdapter(final List<BillDay> days, Context context)
    {
        super();
        this.bills = days;
        this.context = context;
    }

    @Override
    public final int getItemCount()
    {
        return bills.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        PaymentsAdapter.PaymentsViewHolder holder = (PaymentsAdapter.PaymentsViewHolder) viewHolder;
        final BillDay day = bills.get(i);
        String date = day.date;
        date = BillHelper.formatDateWithMonth(date);
        holder.dateText.setText(date);

        final List<String> items = day.items;
        String total = BillHelper.formatGroupedNumber(BillAmounts.getBillsTotal(context, items));
        // The total covers all of the month's ids and is shown with the currency prefix and a "/-"
        // suffix.
        total = BillSettings.getCurrencyPrefix(context) + total + "/-";
        holder.totalText.setText(total);

        final List names = new ArrayList();
        final List details = new ArrayList();
        final List amounts = new ArrayList();

        final List<String> infoString = items;
        final List<String> sortInfo = new ArrayList<>();
        final ArrayList<Integer> billIds = new ArrayList<>();
        // Each id gets a sort key made of its padded date part 0, the ".//." separator and the id.
        // After a case-insensitive sort and a reverse, the ids are taken back out of the keys.
        // Example: keys "05.//.12" and "09.//.3" end up as ids 3 then 12.
        for(i = 0; i < infoString.size(); i++)
        {
            final int id = BillHelper.parseIntSafe(infoString.get(i));
            final String sortKey = BillHelper.padTwoDigits(BillHelper.getBillDatePart(context, id, 0)) + ".//." + infoString.get(i);
            sortInfo.add(sortKey);
        }

        Collections.sort(sortInfo, CaseInsensitiveComparator.defaultInstance);
        Collections.reverse(sortInfo);
        for(i = 0; i < infoString.size(); i++)
            infoString.set(i, sortInfo.get(i).split(".//.")[1]);

        for(final String item: infoString)
            billIds.add(BillHelper.parseIntSafe(item));

        // The holder may be recycled, so rows from an earlier binding are removed before new ones
        // load, and the container is tagged with this binding's id list so an earlier loader adds none.
        holder.paymentsContainer.removeAllViews();
        holder.paymentsContainer.setTag(names);
        // Each binding gets its own executor, and shutdown lets the queued load finish before the
        // thread ends.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new PaymentsDataLoader(this, billIds, names, details, amounts, handler, holder));
        executor.shutdown();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payments_list_layout_2, viewGroup, false);
        return new PaymentsAdapter.PaymentsViewHolder(inflate);
    }

    public final List<BillDay> bills;
    public final Context context;

    /**
     * View holder for one month's bills.
     */
    public static final class PaymentsViewHolder
        extends RecyclerView.ViewHolder
    {
        /**
         * Looks up the spinner, date, total and row container once, so later bindings and the
         * populator reuse them.
         */
        public PaymentsViewHolder(View view)
        {
            super(view);
            spinner = view.findViewById(R.id.spaceLoading);
            dateText = view.findViewById(R.id.txtPaymentDate);
            totalText = view.findViewById(R.id.txtPaymentTotal);
            paymentsContainer = view.findViewById(R.id.layPaymentsOnThatDate);
        }

        public ProgressBar spinner;
        public TextView dateText;
        public TextView totalText;
        public LinearLayout paymentsContainer;
    }
}
