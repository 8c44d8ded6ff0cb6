/*
 * Runs on the main thread, posted by SellerLoadTask, and writes the loaded name and avatar into
 * one seller row. Both the avatar and the whole row then open the same seller screen, using the
 * seller id that arrives here as position.
 */
package app.invoice.ui;

import avatar.AvatarDrawable;

public final class SellerBindTask implements Runnable {
    public final SellerListAdapter.SellerViewHolder holder;
    public final String name;
    public final AvatarDrawable drawable;
    public final int position;
    public final SellerListAdapter adap;
    public SellerBindTask(SellerListAdapter a, SellerListAdapter.SellerViewHolder holder, String name, AvatarDrawable drawable, int idx) {
        adap = a;
        this.holder = holder;
        this.name = name;
        this.drawable = drawable;
        position = idx;
    }
    @Override
    public final void run() {
        holder.nameView.setText(name);
        holder.avatar.setImageDrawable(drawable);
        holder.avatar.setOnClickListener(new ReportMenuClickListener(adap, position, 0));
        holder.layout.setOnClickListener(new SellerClickListener(adap, position));
    }
}
