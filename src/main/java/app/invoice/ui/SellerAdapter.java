/*
 * Lists sellers in a RecyclerView and fills each row off the main thread. Binding tags the row
 * with the seller id and runs a SellerImageLoader on a new single-thread executor. The loader
 * reads the name and nickname, builds the avatar, and posts a SellerBindRunnable to the main
 * looper, which writes the views only while the tag still matches.
 */
package app.invoice.ui;

import android.view.LayoutInflater;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SellerAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Order is the on-screen order; SellersListFragment fills it sorted by name or, if that
     * throws, by descending id.
     */
    public final List<SellerItem> sellers;

    public static final class SellerViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public LinearLayout container;
        public TextView nameView;

        public SellerViewHolder(View view) {
            super(view);
            avatar = (ImageView)view.findViewById(R.id.sellerDp);
            container = (LinearLayout)view.findViewById(R.id.laySellerListItem);
            nameView = (TextView)view.findViewById(R.id.txtSellerName);
        }
    }

    public SellerAdapter(List<SellerItem> sellers, Context context) {
        this.sellers = sellers;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return sellers.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SellerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sellers_list_layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SellerViewHolder holder = (SellerViewHolder)viewHolder;
        int sellerId = sellers.get(position).sellerId;
        // One executor per bind; shutdown after execute lets the task finish and the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Views may only be touched on the main thread, hence the main-looper handler.
        Handler handler = new Handler(Looper.getMainLooper());
        // The holder is tagged with the id, so a load for the row it showed before is dropped.
        holder.itemView.setTag(sellerId);
        executor.execute(new SellerImageLoader(this, sellerId, handler, holder));
        executor.shutdown();
    }
}
