/*
 * Shows the purchase invoices of one product as a list. newInstance stores the product id and name
 * in the arguments, onCreate copies them into fields, and onCreateView inflates the layout and
 * finds the RecyclerView. Each time the fragment resumes, a DataLoadTask is run on a one-off
 * background thread with this fragment and a main-thread Handler. PurchasesAdapter renders one row
 * per purchase invoice id, and each row's click listener opens that invoice.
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

import app.billing.BillHelper;
import app.invoice.BillSettings;
import app.invoice.storage.InvoiceStorage;
import data.BillRepository;
import purchase.PurchaseInvoiceHelper;
import tasks.DataLoadTask;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PurchasesFragment extends Fragment {

    // Fragment argument keys
    private static final String ARG_PROD_ID = "param1";
    private static final String ARG_PROD_NAME = "param2";

    /**
     * Set in onCreateView; null until the view exists.
     */
    public RecyclerView purchasesList;
    /**
     * Both copied from the arguments in onCreate; they keep 0 and null when the fragment was
     * created without arguments.
     */
    public int productId;
    public String productName;

    public PurchasesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static PurchasesFragment newInstance(int productId, String productName) {
        PurchasesFragment fragment = new PurchasesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PROD_ID, productId);
        args.putString(ARG_PROD_NAME, productName);
        // Arguments survive fragment re-creation by the system, unlike constructor parameters,
        // which is why the values travel in the Bundle.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productId = getArguments().getInt(ARG_PROD_ID);
            productName = getArguments().getString(ARG_PROD_NAME);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh single-thread executor is made on every resume, so the load reruns whenever the
        // fragment returns to the foreground; shutdown lets the submitted task finish and then
        // ends the thread.
        ExecutorService purchasesListLoadThread = Executors.newSingleThreadExecutor();
        // Bound to the main looper so work posted through it runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        purchasesListLoadThread.execute(new DataLoadTask(this, handler, 2));
        purchasesListLoadThread.shutdown();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(com.lanrafen.pharmainvoice.R.layout.fragment_purchases_of_product, container, false);
        purchasesList = view.findViewById(com.lanrafen.pharmainvoice.R.id.purchasesRC);
        return view;
    }

    /**
     * Holds the invoice ids to show and the context used for data lookups, resource access and
     * starting the viewer activity.
     */
    public static final class PurchasesAdapter extends RecyclerView.Adapter {

        public final List<Integer> invoiceIds;
        public final Context context;


        public PurchasesAdapter(List<Integer> invoiceIds, Context context) {
            this.invoiceIds = invoiceIds;
            this.context = context;
        }

        public static final class PurchaseViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout nameAmountLayout;
            public TextView invoiceNoText, buyerNameText, amountText;
            public PurchaseViewHolder(View itemView) {
                super(itemView);

                nameAmountLayout = itemView.findViewById(com.lanrafen.pharmainvoice.R.id.layNameAmount);
                invoiceNoText = itemView.findViewById(com.lanrafen.pharmainvoice.R.id.txtPayBuyrName);
                buyerNameText = itemView.findViewById(com.lanrafen.pharmainvoice.R.id.txtPayBuyrName2);
                amountText = itemView.findViewById(com.lanrafen.pharmainvoice.R.id.txtPayAmount);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View payListItemView = LayoutInflater.from(parent.getContext()).inflate(com.lanrafen.pharmainvoice.R.layout.payments_inner_list_layout, parent, false);
            return new PurchaseViewHolder(payListItemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

            PurchaseViewHolder viewHolder = (PurchaseViewHolder) holder;
            int invoiceId = invoiceIds.get(i).intValue();

            // Visibility is set on every bind because rows are recycled.
            viewHolder.invoiceNoText.setVisibility(View.VISIBLE);
            viewHolder.buyerNameText.setVisibility(View.VISIBLE);
            viewHolder.amountText.setVisibility(View.VISIBLE);

            // A new listener per bind ties the row to its current invoice id, replacing the one
            // from the row's previous use.
            viewHolder.nameAmountLayout.setOnClickListener(new PurchaseClickListener(this, invoiceId));

            // Row text is the invoice number and date as "Inv no.: <number> - <date>", followed by
            // the seller's name.
            viewHolder.invoiceNoText.setText("Inv no.: " + PurchaseInvoiceHelper.getInvoiceNumber(context, invoiceId) + " - " + PurchaseInvoiceHelper.getInvoiceDate(context, invoiceId));
            int buyerId = PurchaseInvoiceHelper.getSellerId(context, invoiceId);
            viewHolder.buyerNameText.setText(BillRepository.getSellerName(context, buyerId));
            // The total is rounded to a whole number before grouping, e.g. 1234.6 becomes 1235,
            // then the currency prefix and "/-" suffix are added.
            String payAmount = BillSettings.getCurrencyPrefix(context) + BillHelper.formatGroupedNumber(Math.round((InvoiceStorage.getInvoiceTotal(context, invoiceId)))) + "/-";
            viewHolder.amountText.setText(payAmount);

            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A bottom margin taken from the margin_12 dimension spaces the rows apart.
            itemLayoutParams.setMargins(0,0,0,(int)context.getResources().getDimension(com.lanrafen.pharmainvoice.R.dimen.margin_12));
            viewHolder.nameAmountLayout.setLayoutParams(itemLayoutParams);

        }

        @Override
        public final int getItemCount() {
            // The row count follows the id list.
            return invoiceIds.size();
        }
    }


}
