/*
 * Background half of a seller row load: reads the name and nickname through BillRepository, builds
 * the avatar from the nickname with SellerDataUtil.createBarcode, and posts both to the main
 * thread as a SellerBindRunnable.
 */
package app.invoice.ui;

import android.os.Handler;

import avatar.AvatarDrawable;
import data.BillRepository;

public final class SellerImageLoader implements Runnable {
    public final SellerAdapter adapter;
    public final int position;
    public final Handler handler;
    public final SellerAdapter.SellerViewHolder holder;

    public SellerImageLoader(SellerAdapter adapter, int position, Handler handler, SellerAdapter.SellerViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.handler = handler;
        this.holder = holder;
    }

    @Override
    public final void run() {
        SellerAdapter adapter = this.adapter;
        // position carries the seller id given by SellerAdapter, not an adapter index.
        int sellerId = position;
        Handler handler = this.handler;
        SellerAdapter.SellerViewHolder holder = this.holder;
        String name = BillRepository.getSellerName(adapter.context, sellerId);
        String gstin = BillRepository.getSellerNickName(adapter.context, sellerId);
        AvatarDrawable image = SellerDataUtil.createBarcode(gstin, sellerId);
        // No view is touched here; the main-thread tag check decides if results are used.
        handler.post(new SellerBindRunnable(adapter, holder, name, image, sellerId));
    }
}
