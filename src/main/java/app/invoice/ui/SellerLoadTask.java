/*
 * Does the work for one seller row off the main thread. It reads the seller's name and nickname
 * from BillRepository and builds the avatar from the nickname and id. It then posts a
 * SellerBindTask so the views are touched only through the handler, which the adapter ties to the
 * main looper. The field named position holds the seller id.
 */
package app.invoice.ui;

import android.os.Handler;

import avatar.AvatarDrawable;
import data.BillRepository;

public final class SellerLoadTask implements Runnable {
    public final int position;
    public final Handler handler;
    public final SellerListAdapter.SellerViewHolder holder;
    public final SellerListAdapter adapt;
    public SellerLoadTask(SellerListAdapter ad, int idx, Handler hdlr, SellerListAdapter.SellerViewHolder hd) {
        adapt = ad;
        position = idx;
        handler = hdlr;
        holder = hd;
    }
    @Override
    public final void run() {
        String sellerName = BillRepository.getSellerName(adapt.appContext, position);
        AvatarDrawable drawable = SellerDataUtil.createBarcode(BillRepository.getSellerNickName(adapt.appContext, position), position);
        handler.post(new SellerBindTask(adapt, holder, sellerName, drawable, position));
    }
}
