package androidx.activity;

import com.lanrafen.pharmainvoice.ProductsActivity;

/**
 * The app's own follow-up task (placed in this package by the shrinking build; the activity
 * library has no such class). Kind 1, posted by ProductsLoadTask once the products are read,
 * lays out ProductsActivity's grid on the main thread.
 */
public final class c_2 implements Runnable {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((ProductsActivity) target).configureGrid();
        }
    }
}
