/*
 * Loads the product list with ids into ProductsActivity. It then posts ProductsGridSetupTask on
 * the handler, so grid setup runs on that handler's thread after the list has been assigned.
 */
package app.listeners;

import android.os.Handler;

import app.product.ui.ProductRegistry;
import com.lanrafen.pharmainvoice.ProductsActivity;

import java.util.ArrayList;

public final class ProductsLoadTask implements Runnable {
    public final ProductsActivity activity;
    public final Handler handler;

    public ProductsLoadTask(ProductsActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The raw cast needs the returned list to be an ArrayList, or it throws
        // ClassCastException.
        activity.products = (ArrayList) ProductRegistry.getProductListWithIds(activity);
        handler.post(new ProductsGridSetupTask(activity));
    }
}
