/*
 * Applies product data computed earlier to a row's view holder. It sets the title, quantity text
 * and avatar, then wires the row to open product details.
 */
package app.listeners;

import com.lanrafen.pharmainvoice.ProductsActivity;

import avatar.AvatarDrawable;

public final class ProductViewUpdater implements Runnable {
    public final ProductsActivity.ProductsAdapter adapter;
    public final ProductsActivity.ProductsAdapter.ProductViewHolder viewHolder;
    public final String name;
    public final String quantityText;
    public final AvatarDrawable image;
    public final int position;

    public ProductViewUpdater(ProductsActivity.ProductsAdapter adapter, ProductsActivity.ProductsAdapter.ProductViewHolder viewHolder, String name, String quantityText, AvatarDrawable image, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.name = name;
        this.quantityText = quantityText;
        this.image = image;
        this.position = position;
    }

    @Override
    public final void run() {
        // Only values prepared by ProductInfoLoader are assigned here, so no lookups happen on the
        // handler's thread.
        viewHolder.titleView.setText(name);
        viewHolder.stockTotalView.setText(quantityText);
        viewHolder.imageView.setImageDrawable(image);
        // Mode 0 makes a tap open ProductInfoActivity for this position. Setting a new listener
        // replaces any earlier one on a recycled row layout.
        viewHolder.layoutView.setOnClickListener(new ProductClickListener(adapter, position, 0));
    }
}
