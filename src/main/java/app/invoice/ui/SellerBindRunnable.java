/*
 * Main-thread step of a seller row load: writes the loaded name and avatar into the holder and
 * makes the row open that seller, unless the holder was rebound to another id meanwhile.
 */
package app.invoice.ui;

import avatar.AvatarDrawable;

public final class SellerBindRunnable implements Runnable {
    public final SellerAdapter adapter;
    public final SellerAdapter.SellerViewHolder holder;
    public final String name;
    public final AvatarDrawable image;
    public final int position;

    public SellerBindRunnable(SellerAdapter adapter, SellerAdapter.SellerViewHolder holder, String name, AvatarDrawable image, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.name = name;
        this.image = image;
        this.position = position;
    }

    @Override
    public final void run() {
        SellerAdapter adapter = this.adapter;
        SellerAdapter.SellerViewHolder holder = this.holder;
        String name = this.name;
        AvatarDrawable image = this.image;
        // position holds the seller id; the tag was stored as a boxed Integer, so equals compares
        // values.
        int sellerId = position;
        // The holder was rebound to another row while this one loaded.
        if (!Integer.valueOf(sellerId).equals(holder.itemView.getTag())) {
            return;
        }
        holder.nameView.setText(name);
        holder.avatar.setImageDrawable(image);
        // Kind 0 makes the listener treat its target as a SellerAdapter.
        holder.container.setOnClickListener(new SellerOptionClickListener(adapter, sellerId, 0));
    }
}
