/*
 * Finishes binding one bill card on the main thread after BillHeaderLoader has done the
 * stored-data reads in the background. It first checks the holder's tag against the bill id it was
 * created for. It then fills the name, buyer, avatar, date and total, hides the progress bar,
 * toggles the expiry badge and attaches a BillOpenListener for that bill.
 */
package app.bills.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.BillHelper;
import app.invoice.ui.BuyerBillUtils;

import avatar.AvatarDrawable;

import data.BillRepository;

public final class BillCardBinder implements Runnable {
   public final BillsAdapter.BillViewHolder viewHolder;
   public final String amountText;
   public final String billLabel;
   public final int buyerId;
   public final boolean showNearingExpiry;
   public final BillsAdapter adapter;
   public final int position;

   @Override
   public final void run() {
      BillsAdapter billsAdapter = this.adapter;
      BillsAdapter.BillViewHolder vh = this.viewHolder;
      // position carries the bill id, as BillsAdapter passes it, so the tag test, the date lookup
      // and the click target all use it.
      int pos = this.position;
      String label = this.billLabel;
      int buyer = this.buyerId;
      String amtText = this.amountText;
      boolean nearingExpiry = this.showNearingExpiry;
      // The holder was rebound to another bill while this one loaded.
      if (!Integer.valueOf(pos).equals(vh.itemView.getTag())) {
         return;
      }
      String buyerName = BillRepository.getBuyerName(billsAdapter.context, buyer);
      AvatarDrawable drawable = BuyerBillUtils.buildAvatar(buyerName, buyer, 12);
      // The progress bar is hidden only after the tag check, so a stale result cannot clear a card
      // that is still loading its new bill.
      vh.loadingSpace.setVisibility(View.GONE);
      vh.billName.setText(label);
      vh.buyerPhoto.setImageDrawable(drawable);
      TextView tv = vh.billTo;
      tv.setText(BillRepository.getBuyerName(billsAdapter.context, buyer));
      tv = vh.billDate;
      tv.setText(BillHelper.getBillDate(billsAdapter.context, pos));
      vh.billTotal.setText(amtText);
      LinearLayout expiryLayout = vh.nearingExpiryLayout;
      int visibility;
      // showNearingExpiry comes from BillUtils.hasDueBatches, read in BillHeaderLoader.
      if (nearingExpiry) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      expiryLayout.setVisibility(visibility);
      vh.listLayout.setOnClickListener(new BillOpenListener(billsAdapter, pos));
   }

   public BillCardBinder(BillsAdapter adapter, BillsAdapter.BillViewHolder viewHolder, int position, String billLabel, int buyerId, String amountText, boolean showNearingExpiry) {
      this.adapter = adapter;
      this.viewHolder = viewHolder;
      this.position = position;
      this.billLabel = billLabel;
      this.buyerId = buyerId;
      this.amountText = amountText;
      this.showNearingExpiry = showNearingExpiry;
   }
}
