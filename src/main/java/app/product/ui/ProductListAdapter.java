/*
 * RecyclerView adapter for picking a product. Each row shows the product name looked up from
 * ProductRegistry and an avatar drawable made from that name. A click goes to a
 * ProductSelectListener, which uses the adapter's source, activity and context to pick the screen
 * to open. For a known source it then finishes the activity.
 */
package app.product.ui;

import android.view.LayoutInflater;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import avatar.AvatarDrawable;
import com.lanrafen.pharmainvoice.R;
import app.util.ClickUtils;

import java.util.List;

public final class ProductListAdapter extends RecyclerView.Adapter {
    // Declare data
    public final List<ProductItem> items;
    /**
     * Application context taken from the activity, used for name lookups and for building intents.
     */
    public final Context context;
    /**
     * Kept so the listener can start the next screen and finish this one.
     */
    public final Activity activity;

    // Decides which screen opens when a product is picked
    public final String source;

    public ProductListAdapter(List<ProductItem> items, Activity activity, String source) {
        this.items = items;
        context = activity.getApplicationContext();
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.products_simple_list_layout, parent, false);
        return new ProductViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProductItem item = items.get(position);
        // The item also carries the bill, purchase invoice and slot numbers that
        // ProductSelectListener passes on.
        final int prodId = item.productId;
        final ProductViewHolder viewHolder = (ProductViewHolder)holder;

        // Set product name
        final String prodName = ProductRegistry.getProductName(context, prodId);
        // Set placeholder drawable
        final AvatarDrawable drawable = ClickUtils.createAvatar(prodName);

        // The avatar is rebuilt from the current name on every bind.
        viewHolder.imageView.setImageDrawable(drawable);
        viewHolder.nameText.setText(prodName);

        // Open the product info
        viewHolder.itemLayout.setOnClickListener(new ProductSelectListener(this, prodId, item));
    }

    @Override
    public final int getItemCount() {
        // One row per item.
        return items.size();
    }

    /**
     * Holds the row layout, its name text and its avatar image, found once per holder.
     */
    public static final class ProductViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView nameText;
        public ImageView imageView;

        public ProductViewHolder(View v) {
            super(v);
            itemLayout = (LinearLayout)v.findViewById(R.id.layProdListItemSimple);
            nameText = (TextView)v.findViewById(R.id.txtProductName);
            imageView = (ImageView)v.findViewById(R.id.prodDpSimple);
        }
    }
}
