/*
 * Main-thread step of a buyer row load: puts the loaded avatar and name into the holder and points
 * its click at that buyer, but only if the holder's tag still equals the id the load began with.
 */
package app.invoice.ui;

import avatar.AvatarDrawable;

public final class BuyerBindRunnable implements Runnable {
    public final BuyerAdapter adapter;
    public final BuyerAdapter.BuyerViewHolder holder;
    public final AvatarDrawable image;
    public final String name;
    public final int position;

    public BuyerBindRunnable(BuyerAdapter adapter, BuyerAdapter.BuyerViewHolder holder, AvatarDrawable image, String name, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.image = image;
        this.name = name;
        this.position = position;
    }

    @Override
    public final void run() {
        BuyerAdapter adapter = this.adapter;
        BuyerAdapter.BuyerViewHolder holder = this.holder;
        AvatarDrawable image = this.image;
        String name = this.name;
        // position holds the buyer id, not an adapter index; the tag was stored boxed, so equals
        // compares values and a null tag fails.
        int buyerId = position;
        // The holder was rebound to another row while this one loaded.
        if (!Integer.valueOf(buyerId).equals(holder.itemView.getTag())) {
            return;
        }
        holder.avatar.setImageDrawable(image);
        holder.nameView.setText(name);
        holder.container.setOnClickListener(new BuyerItemClickListener(adapter, buyerId));
    }
}
