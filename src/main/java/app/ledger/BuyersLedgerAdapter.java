/*
 * Shows buyers in a RecyclerView, one row per BuyerItem with the buyer's name and a generated
 * avatar. Tapping a row hands the buyer id to an OpenLedgerListener, which opens that buyer's
 * ledger screen. The list passed in is used directly, so the row count follows its current size.
 */
package app.ledger;

import android.view.LayoutInflater;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.R;

import java.util.List;

import avatar.AvatarDrawable;
import data.BillRepository;
import app.invoice.ui.BuyerBillUtils;

public final class BuyersLedgerAdapter extends RecyclerView.Adapter {
    public final List<BuyerItem> buyers;
    public final Context context;

    public static final class BuyerViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public LinearLayout itemLayout;
        public TextView nameText;

        /**
         * Looks up the row's views once, so each later bind only sets their content.
         */
        public BuyerViewHolder(View view) {
            super(view);
            this.avatarView = (ImageView) view.findViewById(R.id.buyrLedgerDp);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.layLedgerItem);
            this.nameText = (TextView) view.findViewById(R.id.txtBuyrLedgerName);
        }
    }

    public BuyersLedgerAdapter(List<BuyerItem> list, Context context) {
        this.buyers = list;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.buyers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BuyerViewHolder buyerViewHolder = (BuyerViewHolder) holder;
        BuyerItem buyer = this.buyers.get(i);
        int buyerId = buyer.id;
        buyerViewHolder.nameText.setText(buyer.name);
        // A fresh listener on each bind keeps the click tied to the buyer now shown, since rows
        // are recycled across positions.
        buyerViewHolder.itemLayout.setOnClickListener(new OpenLedgerListener(this, buyerId));
        // The avatar is built from the buyer's stored nickname and id, which are read through the
        // adapter's context on every bind.
        AvatarDrawable buyerAvatar = BuyerBillUtils.buildAvatar(BillRepository.getNickName(this.context, buyerId), buyerId, 12);
        buyerViewHolder.avatarView.setImageDrawable(buyerAvatar);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView adds the row to its parent itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.buyers_ledger_list_layout, viewGroup, false);
        return new BuyerViewHolder(inflate);
    }
}
