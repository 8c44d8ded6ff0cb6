/*
 * Shows the bills for one product. newInstance packs a product id and name into the arguments
 * bundle, and onCreate copies them into productId and productName. onCreateView inflates the
 * layout and keeps its RecyclerView in billsList. Every onResume hands the fragment to a
 * BackgroundTask on a fresh single-thread executor, together with a main-looper Handler. The
 * nested PaymentsAdapter turns a list of bill ids into rows showing the bill title, the buyer name
 * and the rounded total, and each row's clicks go to a BillNavigationListener given that bill id.
 */
package app.product.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import app.bills.ui.BillNavigationListener;
import data.BillRepository;
import app.listeners.BackgroundTask;
import app.invoice.BillSettings;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BillsOfProductFragment extends Fragment {
    
    /**
     * newInstance stores the id and name under these keys and onCreate reads them back, so the two
     * methods must keep using the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public int productId;
    public String productName;

    /**
     * Assigned in onCreateView, so it is null until the view has been created.
     */
    public RecyclerView billsList;
    
    public BillsOfProductFragment() {
        // Required empty public constructor
    }
    
    /**
     * Arguments set here survive the system recreating the fragment, which plain fields set
     * through a constructor would not. paramName ends up in productName.
     */
    public static BillsOfProductFragment newInstance(int productId, String paramName) {
        BillsOfProductFragment fragment = new BillsOfProductFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, productId);
        args.putString(ARG_PARAM2, paramName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null only when the fragment was built without newInstance; productId then stays 0 and
        // productName stays null.
        if (getArguments() != null) {
            productId = getArguments().getInt(ARG_PARAM1);
            productName = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new executor is made on each resume. Calling shutdown right after execute does not
        // cancel the submitted task: the task runs to completion and the worker thread then ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The Handler is bound to the main looper, so anything posted to it runs on the UI thread.
        executor.execute(new BackgroundTask(this, new Handler(Looper.getMainLooper()), 1));
        executor.shutdown();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(com.lanrafen.pharmainvoice.R.layout.fragment_bills_of_product, container, false);
        billsList = (RecyclerView)v.findViewById(com.lanrafen.pharmainvoice.R.id.billsRC);
        return v;
    }


    public static final class PaymentsAdapter extends RecyclerView.Adapter {

        /**
         * Bill ids in display order, one row per entry; getItemCount returns its size.
         */
        public final List<Integer> idList;
        /**
         * Used for every bill, buyer, settings and resource lookup made while binding.
         */
        public final Context context;

        public PaymentsAdapter(List<Integer> idList, Context context) {
            this.idList = idList;
            this.context = context;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Create layout for an item
            final View v = LayoutInflater.from(parent.getContext()).inflate(com.lanrafen.pharmainvoice.R.layout.payments_inner_list_layout, parent, false);
            return new PaymentViewHolder(v);
        }

        @Override
        public final int getItemCount() {
            return idList.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Get the id
            final int id = idList.get(position);

            // Initialise UI
            final PaymentViewHolder paymentViewHolder = (PaymentViewHolder) holder;
            // Make views visible
            paymentViewHolder.nameText.setVisibility(View.VISIBLE);
            // All three views are made visible on every bind, because a holder may be recycled
            // from another row.
            paymentViewHolder.partyNameText.setVisibility(View.VISIBLE);
            paymentViewHolder.amountText.setVisibility(View.VISIBLE);

            // Set click listener
            paymentViewHolder.container.setOnClickListener((new BillNavigationListener(this, id, 1)));

            // Set bill name, no and date
            final String name = BillHelper.getBillTypeName(context, id, true) + " no. " + BillHelper.getBillNo(context, id) + " - "
                    + BillHelper.getBillDate(context, id);
            paymentViewHolder.nameText.setText(name);

            // Set party name
            final int partyId = BillHelper.getBillBuyerId(context, id);
            // The bill stores only a buyer id; the displayed name is looked up in BillRepository.
            paymentViewHolder.partyNameText.setText(BillRepository.getBuyerName(context, partyId));

            // Set bill amount
            final String currencyPrefix = BillSettings.getCurrencyPrefix(context);
            // The total is recomputed from the bill's stored data on each bind.
            final float billAmount = BillAmounts.getBillTotal(context, id);
            // The total is rounded to a whole number before grouping, e.g. 1234.6 becomes 1235.
            // The currency prefix then goes in front and "/-" after.
            final String amount = currencyPrefix + BillHelper.formatGroupedNumber(Math.round(billAmount)) + "/-";
            paymentViewHolder.amountText.setText(amount);

            // Set margins programmatically according to the device resolution
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // getDimension returns pixels for the current screen density as a float, and the cast
            // drops the fraction. Only the bottom margin is non-zero, which gives the gap below
            // each row.
            params.setMargins(0, 0, 0, (int) context.getResources().getDimension(com.lanrafen.pharmainvoice.R.dimen.margin_12));
            // New params are built on every bind and replace whatever the layout file set on the
            // container.
            paymentViewHolder.container.setLayoutParams(params);

        }
        /**
         * Looks up the four views once per holder, so binding does not search the view tree again.
         */
        public static final class PaymentViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout container;
            public TextView nameText;
            public TextView partyNameText;
            public TextView amountText;

            /**
             * container is the clickable row; nameText, partyNameText and amountText are filled in
             * onBindViewHolder.
             */
            public PaymentViewHolder (View v) {
                super(v);
                container = (LinearLayout)v.findViewById(com.lanrafen.pharmainvoice.R.id.layNameAmount);
                nameText = (TextView)v.findViewById(com.lanrafen.pharmainvoice.R.id.txtPayBuyrName);
                partyNameText = (TextView)v.findViewById(com.lanrafen.pharmainvoice.R.id.txtPayBuyrName2);
                amountText = (TextView)v.findViewById(com.lanrafen.pharmainvoice.R.id.txtPayAmount);
            }
        }

    }

}
