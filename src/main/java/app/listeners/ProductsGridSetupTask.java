/*
 * Calls configureGrid on the products activity it holds, once per run. It keeps a strong reference
 * to that activity until it runs, and running it twice lays out the grid twice.
 */
package app.listeners;

import com.lanrafen.pharmainvoice.ProductsActivity;

/**
 * Posted by ProductsLoadTask once the products are read: lays out ProductsActivity's grid on the
 * main thread.
 */
public final class ProductsGridSetupTask implements Runnable {
    public final ProductsActivity activity;

    public ProductsGridSetupTask(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.configureGrid();
    }
}
