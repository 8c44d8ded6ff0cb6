/*
 * Lists buyers in a RecyclerView and fills each row off the main thread. Binding tags the row with
 * the buyer id and runs a BuyerImageLoader on a fresh single-thread executor. The loader reads the
 * name and nickname, builds the avatar, and posts a BuyerBindRunnable through a main-looper
 * Handler, which writes the views only while the tag still matches.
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

public final class BuyerAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Indexed by adapter position; only each item's buyerId is read, and the list's size is the
     * item count.
     */
    public final List<BuyerItem> buyers;

    public static final class BuyerViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nameView;
        public LinearLayout container;

        public BuyerViewHolder(View view) {
            super(view);
            avatar = (ImageView)view.findViewById(R.id.buyrDp);
            nameView = (TextView)view.findViewById(R.id.txtBuyrName);
            container = (LinearLayout)view.findViewById(R.id.layBuyrListItem);
        }
    }

    public BuyerAdapter(List<BuyerItem> buyers, Context context) {
        this.buyers = buyers;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return buyers.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // applies the layout's params.
        return new BuyerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.buyers_list_layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BuyerViewHolder holder = (BuyerViewHolder)viewHolder;
        int buyerId = buyers.get(position).buyerId;
        // shutdown below still lets this one task run, then the worker thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // The holder is tagged with the id, so a load for the row it showed before is dropped.
        holder.itemView.setTag(buyerId);
        executor.execute(new BuyerImageLoader(this, buyerId, handler, holder));
        executor.shutdown();
    }
}
