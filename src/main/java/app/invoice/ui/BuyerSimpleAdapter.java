/*
 * Binds buyers into a simpler picker row, all on the main thread: each bind reads name and
 * nickname from BillRepository and sets them at once, so no row tagging is needed. The activity
 * and purpose string are passed to BuyerSelectClickListener, which chooses the next screen and
 * closes the activity.
 */
package app.invoice.ui;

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
import data.BillRepository;

import java.util.List;

public final class BuyerSimpleAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    public final Context context;
    public final List<BuyerItem> buyers;
    /**
     * Matched against IS_FOR_BILL and IS_FOR_PAYMENT in BuyerSelectClickListener; other values
     * make a tap only close the activity.
     */
    public final String purpose;

    public BuyerSimpleAdapter(List<BuyerItem> buyers, Activity activity, String purpose) {
        this.buyers = buyers;
        // activity must be non-null; the application context serves repository reads and intents.
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.purpose = purpose;
    }

    public static final class BuyerSimpleViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView avatar;
        public LinearLayout container;

        public BuyerSimpleViewHolder(View view) {
            super(view);
            nameView = (TextView)view.findViewById(R.id.txtBuyrNameSimple);
            avatar = (ImageView)view.findViewById(R.id.buyrDpSimple);
            container = (LinearLayout)view.findViewById(R.id.layBuyrListItemSimple);
        }
    }

    @Override
    public final int getItemCount() {
        return buyers.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyerSimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.buyers_list_layout_simple, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BuyerSimpleViewHolder holder = (BuyerSimpleViewHolder)viewHolder;
        int buyerId = buyers.get(position).buyerId;
        String name = BillRepository.getBuyerName(context, buyerId);

        holder.nameView.setText(name);
        // The nickname, not the name, seeds the avatar, as in BuyerImageLoader.
        String gstin = BillRepository.getNickName(context, buyerId);
        AvatarDrawable image = BuyerBillUtils.buildAvatar(gstin, buyerId, 16);
        holder.avatar.setImageDrawable(image);
        // A fresh listener each bind replaces the one left by the row's previous buyer.
        holder.container.setOnClickListener(new BuyerSelectClickListener(this, buyerId));
    }
}
