/*
 * Each row is bound from the entry's id alone. Product name, quantity and sender are read through
 * StockEntryStore and ProductRegistry at bind time, and the same id is carried into
 * StockEntryActivity as STOCK_ENTRY_SELECTED. The list is used as given, and its size is the row
 * count.
 */
package stock;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.StockEntryActivity;

import java.util.List;

import app.billing.StockEntryStore;
import app.product.ui.ProductRegistry;

/**
 * Rows of StockListActivity: one old stock entry each (product, quantity, sender). A tap opens
 * the entry in StockEntryActivity.
 */
public final class StockAdapter extends RecyclerView.Adapter<StockAdapter.StockViewHolder> {
    public final List<StockEntry> items;
    public final Activity activity;

    public StockAdapter(List<StockEntry> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public StockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_layout, parent, false);
        return new StockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StockViewHolder holder, int position) {
        // The id is final so the lambda can capture it. Each bind sets a new listener, so a
        // recycled row opens the entry it currently shows.
        final int id = items.get(position).id;
        // For quantity 5 the text reads "name - qty 5 from sender".
        holder.textView.setText(ProductRegistry.getProductName(activity, StockEntryStore.getProductId(activity, id))
                + " - qty " + StockEntryStore.getQuantity(activity, id) + " from " + StockEntryStore.getSender(activity, id));
        holder.textView.setOnClickListener(v -> activity.startActivity(
                new Intent(activity, StockEntryActivity.class).putExtra("STOCK_ENTRY_SELECTED", id)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up txtSimpleText once, so binds reuse the reference instead of searching the layout
     * again.
     */
    public static final class StockViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public StockViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.txtSimpleText);
        }
    }
}
