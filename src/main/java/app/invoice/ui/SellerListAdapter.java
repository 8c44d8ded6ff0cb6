/*
 * Lists sellers in a RecyclerView and opens the next screen for a tapped seller. Binding a row
 * hands the seller id to SellerLoadTask on a background thread. That task reads the name and
 * builds the avatar, then posts SellerBindTask to the main looper to fill the row and attach click
 * listeners. Those listeners call openSellerScreen, where mode chooses between the seller payment
 * screen and purchase invoice entry.
 */
package app.invoice.ui;

import android.view.LayoutInflater;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.payments.MakeSellerPaymentActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvDataActivity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SellerListAdapter extends RecyclerView.Adapter {
    public final List<SellerItem> sellers;

    public final Context appContext;
    public final String mode;
    public final Activity activity;

    public static final class SellerViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nameView;
        public LinearLayout layout;

        public SellerViewHolder(@NonNull View view) {
            super(view);

            avatar = view.findViewById(R.id.sellerDp);
            layout = view.findViewById(R.id.laySellerListItem);
            nameView = view.findViewById(R.id.txtSellerName);
        }
    }

    public SellerListAdapter(List<SellerItem> sellerList, Activity activity, String mode) {
        this.sellers = sellerList;
        this.appContext = activity.getApplicationContext();
        this.mode = mode;
        this.activity = activity;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sellers_list_layout, parent, false);

        return new SellerViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SellerViewHolder sellerHolder = (SellerViewHolder) holder;
        int sellerId = sellers.get(position).sellerId;
        // A new single-thread executor is made for every bind. Calling shutdown right after
        // execute lets the queued load finish and then ends that thread. The row is filled
        // whenever the load completes, into the holder that was passed in.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new SellerLoadTask(this, sellerId, handler, sellerHolder));
        executor.shutdown();
    }

    @Override
    public final int getItemCount() {
        return sellers.size();
    }

    public final void openSellerScreen(int selectedSeller) {
        // Only "IS_FOR_PAYMENT" leads to the payment screen. "IS_FOR_NewInv" and any other value
        // open invoice entry.
        switch (mode) {
            case "IS_FOR_PAYMENT":
                activity.startActivity(new Intent(appContext, MakeSellerPaymentActivity.class).putExtra("SELLER_SELECTED", selectedSeller));
                break;
            case "IS_FOR_NewInv":
            default:
                activity.startActivity(new Intent(appContext, EnterPurchInvDataActivity.class).putExtra("SELLER_SELECTED", selectedSeller));
                break;
        }
        // The seller list finishes after either screen starts, so Back does not return to it.
        activity.finish();
    }
}
