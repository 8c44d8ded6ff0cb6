/*
 * Background half of a buyer row load: reads nickname and name through BillRepository with the
 * adapter's context, builds the avatar from the nickname, and posts the results to the main thread
 * as a BuyerBindRunnable.
 */
package app.invoice.ui;

import android.os.Handler;

import avatar.AvatarDrawable;
import data.BillRepository;

public final class BuyerImageLoader implements Runnable {
    public final BuyerAdapter adapter;
    public final int position;
    public final Handler handler;
    public final BuyerAdapter.BuyerViewHolder holder;

    public BuyerImageLoader(BuyerAdapter adapter, int position, Handler handler, BuyerAdapter.BuyerViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.handler = handler;
        this.holder = holder;
    }

    @Override
    public final void run() {
        BuyerAdapter adapter = this.adapter;
        int buyerId = position;
        Handler handler = this.handler;
        BuyerAdapter.BuyerViewHolder holder = this.holder;
        AvatarDrawable image = BuyerBillUtils.buildAvatar(BillRepository.getNickName(adapter.context, buyerId), buyerId, 16);
        String name = BillRepository.getBuyerName(adapter.context, buyerId);
        // Views are left alone here; the tag check in BuyerBindRunnable decides whether these
        // results are shown.
        handler.post(new BuyerBindRunnable(adapter, holder, image, name, buyerId));
    }
}
