/*
 * Gathers display data for one product row (name, stock balance text and a generated avatar) and
 * posts a ProductViewUpdater through the handler to apply it to the view holder. The row position
 * doubles as the product index in every ProductRegistry lookup. The registry work stays in run, so
 * only the view updates are posted to the handler.
 */
package app.listeners;

import android.os.Handler;

import com.lanrafen.pharmainvoice.ProductsActivity;

import avatar.AvatarDrawable;
import app.billing.BillHelper;
import app.product.ui.ProductRegistry;
import app.util.ClickUtils;

public final class ProductInfoLoader implements Runnable {
    public final ProductsActivity.ProductsAdapter adapter;
    public final Handler handler;
    public final int position;
    public final ProductsActivity.ProductsAdapter.ProductViewHolder holder;

    public ProductInfoLoader(ProductsActivity.ProductsAdapter adapter, int position, Handler handler, ProductsActivity.ProductsAdapter.ProductViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.handler = handler;
        this.holder = holder;
    }

    @Override
    public final void run() {
        final String productName = ProductRegistry.getProductName(adapter.context, position);
        // The balance combines the product's purchase ids and invoice ids, both looked up by the
        // same position, with the position itself.
        final float stockQty = ProductRegistry.computeProductBalance(adapter.context,ProductRegistry.findPurchaseIdsForProduct(adapter.context, position), ProductRegistry.getInvoiceIdsOfProduct(adapter.context, position), position);
        // The formatted balance gets a "qty : " prefix, so the row shows that label followed by
        // BillHelper's formatting of the number.
        final String stockTotalStr = "qty : " + BillHelper.formatAmount(stockQty);
        // The avatar is derived from the product name alone.
        final AvatarDrawable productThumb = ClickUtils.createAvatar(productName);
        handler.post(new ProductViewUpdater(adapter, holder, productName, stockTotalStr, productThumb, position));
    }
}
