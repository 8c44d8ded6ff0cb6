/*
 * Reads the product list stored under "bill_data_descAd" in the bills preferences and registers
 * each non-empty item through ProductRegistry. It raises the shared counter once if the list is
 * not empty. It always posts an AddedProductsToast to the given Handler, which then decides from
 * the counter whether to show anything.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.os.Handler;

import com.lanrafen.pharmainvoice.NewHomeActivity;

import java.util.concurrent.atomic.AtomicInteger;

import app.product.ui.ProductRegistry;
import helpers.PrefsHelper;

public final class LoadBillDataTask implements Runnable {
    public final NewHomeActivity activity;
    public final AtomicInteger count;
    public final Handler handler;
    public LoadBillDataTask(NewHomeActivity activity, AtomicInteger count, Handler handler) {
        this.activity=activity;
        this.count=count;
        this.handler=handler;
    }

    @Override
    public void run() {
        final SharedPreferences billPrefs = PrefsHelper.getPrefs(activity,"SP_BILLS");
        final String pList=billPrefs.getString("bill_data_descAd","");
        if (!pList.equals("")) {
            // The counter goes up once per non-empty stored list, not once per product added.
            count.getAndIncrement();
            final String[] products=pList.split(".//.");
            for(String item:products){
                // Empty pieces left by the split are skipped rather than registered.
                if(!item.equals("")){
                    ProductRegistry.addProduct(activity,item);
                }
            }
        }
        handler.post(new AddedProductsToast(activity,count));
    }
}
