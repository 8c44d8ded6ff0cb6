/*
 * A Runnable that shows a short toast when the shared counter is above zero. LoadBillDataTask
 * increments that counter once when it finds stored products, and posts this through its Handler,
 * so the toast is shown from the thread that Handler runs on.
 */
package app.listeners;

import android.widget.Toast;

import com.lanrafen.pharmainvoice.NewHomeActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class AddedProductsToast implements Runnable {
    public final NewHomeActivity activity;
    public final AtomicInteger count;

    public AddedProductsToast(NewHomeActivity activity, AtomicInteger count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        if (count.get() > 0) {
            Toast.makeText(activity, "Added Products from Bills :)", Toast.LENGTH_SHORT).show();
        }
    }
}
