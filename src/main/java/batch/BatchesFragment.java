/*
 * The tab's whole view is one RecyclerView. Its adapter is rebuilt in onResume from
 * ProductRegistry, so stock changed on other screens shows when the tab comes back. Each summary
 * string is split into name, expiry and quantity as its row is bound. A tap starts
 * BatchInfoActivity with the product id and that row's batch name.
 */
package batch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.products.BatchInfoActivity;

import java.util.List;

import app.billing.BillHelper;
import app.expiry.BillExpiryHelper;
import app.product.ui.ProductRegistry;

/**
 * Batches tab of ProductInfoActivity: the batches of product "param1" with the stock left in
 * each, as ProductRegistry.getProductStockSummaries gives them. A tap opens the batch in
 * BatchInfoActivity.
 */
public class BatchesFragment extends Fragment {

    public int productId;
    public RecyclerView batchList;

    public BatchesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, productId stays 0.
            productId = getArguments().getInt("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is taken to be the RecyclerView itself, so it is cast and returned as
        // the fragment's whole view.
        batchList = (RecyclerView) inflater.inflate(R.layout.empty_recycler_view, container, false);
        batchList.setLayoutManager(new LinearLayoutManager(getContext()));
        return batchList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh adapter on each resume rebuilds every row from the summaries read now.
        batchList.setAdapter(new BatchAdapter(ProductRegistry.getProductStockSummaries(requireContext(), productId)));
    }

    /**
     * One row per "batch.>>.mm/yy.//.qty" entry.
     */
    public final class BatchAdapter extends RecyclerView.Adapter<BatchAdapter.BatchViewHolder> {
        public final List<String> summaries;

        public BatchAdapter(List<String> summaries) {
            this.summaries = summaries;
        }

        @Override
        public BatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.batch_list_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(BatchViewHolder holder, int position) {
            // split takes a regex, so each "." in ".//." matches any character; e.g.
            // "B12.>>.3/25.//.40" gives "B12.>>.3/25" and "40".
            String[] parts = summaries.get(position).split(".//.");
            // The ".>>." split works the same way: "B12.>>.3/25" gives the name "B12" and the date
            // "3/25".
            String batchName = parts[0].split(".>>.")[0];
            String batchDate = parts[0].split(".>>.")[1];
            String expDate = "<no expiry info>";
            // "0/0" marks a batch stored without an expiry; any other value is split into a month
            // and a year and then formatted.
            if (!batchDate.equals("0/0")) {
                expDate = BillExpiryHelper.formatMonth(BillHelper.parseIntSafe(batchDate.split("/")[0]))
                        + "/" + BillExpiryHelper.formatYear(BillHelper.parseIntSafe(batchDate.split("/")[1]));
            }
            // An empty name is shown as "<no name>", but the tap still passes on the empty name
            // itself.
            holder.nameText.setText(batchName.equals("") ? "<no name>" : batchName);
            holder.expText.setText("exp. " + expDate);
            holder.qtyText.setText("qty. " + parts[1]);
            // The lambda captures this row's batchName, so each row opens its own batch.
            holder.itemLayout.setOnClickListener(v -> startActivity(new Intent(getContext(), BatchInfoActivity.class)
                    .putExtra("PROD_SELECTED", productId).putExtra("BATCH_NAME", batchName)));
        }

        @Override
        public int getItemCount() {
            return summaries.size();
        }

        /**
         * Looks up the four views once per inflated row, so binding does not have to search for
         * them again.
         */
        public final class BatchViewHolder extends RecyclerView.ViewHolder {
            public final LinearLayout itemLayout;
            public final TextView nameText, qtyText, expText;

            public BatchViewHolder(View view) {
                super(view);
                itemLayout = view.findViewById(R.id.layBatchItem);
                nameText = view.findViewById(R.id.txtBatchName);
                qtyText = view.findViewById(R.id.txtBatchQty);
                expText = view.findViewById(R.id.txtBatchExp);
            }
        }
    }
}
