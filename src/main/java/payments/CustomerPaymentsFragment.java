/*
 * Shows customer payments grouped into a grid and reloads them only when needed. onCreate
 * snapshots a stored change counter. onResume reads the payment count, toggles the empty-state
 * image and compares the counter to decide whether loadData should run. loadData resets the dates
 * and idLists fields and hands this fragment to a background BackupPaymentsTask along with a
 * main-thread Handler, so results can come back to the UI. The public fields are shared with the
 * helper classes that fill and render them.
 */
package payments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import helpers.AdHelper;
import app.invoice.storage.InvoiceStorage;
import app.listeners.BackupPaymentsTask;
import app.listeners.NavigationClickListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CustomerPaymentsFragment extends androidx.fragment.app.Fragment {

    public static final int initialPosition = 0;

    /**
     * groups holds PaymentGroup entries rebuilt by the grid setup from dates and idLists, which
     * stay index-aligned.
     */
    public ArrayList groups;
    public ArrayList dates;
    public ArrayList idLists;
    public RecyclerView billsRecycler;
    public ImageView noDataImage;
    public TextView addPaymentButton;
    public int billCount, savedChangeCount;

    /**
     * needsReload forces one load on the first resume even when the counter has not moved.
     */
    public boolean needsReload = true, isTablet = false;

    public CustomerPaymentsFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The counter is captured at creation, so later edits elsewhere show up as a difference in
        // onResume.
        savedChangeCount = PaymentDataUtil.getChangeCounter(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.lanrafen.pharmainvoice.R.layout.fragment_payments_customer, container, false);
        isTablet = getResources().getBoolean(com.lanrafen.pharmainvoice.R.bool.is_tablet);
        LinearLayout noBillsMsg = view.findViewById(com.lanrafen.pharmainvoice.R.id.lay_no_bills_cont);
        noDataImage = view.findViewById(com.lanrafen.pharmainvoice.R.id.imgNoData);
        billsRecycler = view.findViewById(com.lanrafen.pharmainvoice.R.id.buyrsRecyclerContainer);
        addPaymentButton = view.findViewById(com.lanrafen.pharmainvoice.R.id.txtNewPayment);

        // ................. Advertisement ................
        AdHelper.loadBanner(view.findViewById(com.lanrafen.pharmainvoice.R.id.avProds));

        addPaymentButton.setOnClickListener(new NavigationClickListener(this, 3));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored payment id is used as the count, and the helpers scan ids 1 through
        // billCount, so 0 means there is nothing to show.
        if ((billCount = InvoiceStorage.getPayId(getContext())) > 0) {
            noDataImage.setVisibility(View.GONE);
        } else {
            noDataImage.setVisibility(View.VISIBLE);
        }
        if (billCount > 0) {
            try {
                // If the counter is unchanged, the data loads only once per fragment instance. If
                // it changed, the data reloads and the snapshot moves up by one: saved 3 against
                // stored 4 reloads and leaves saved at 4, so the next resume skips the load.
                if (!PaymentDataUtil.isDataChanged(getContext(), savedChangeCount)) {
                    if (needsReload) {
                        loadData();
                        needsReload = false;
                    }
                } else {
                    loadData();
                    savedChangeCount++;
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

    }

    public void loadData() {
        // Fresh lists are assigned before the task starts, so entries from the previous load are
        // dropped.
        idLists = new ArrayList();
        dates = new ArrayList();
        // A new single-thread executor is made on each call. Calling shutdown right after execute
        // still lets the queued task run, and then the thread ends.
        ExecutorService mExecutor = Executors.newSingleThreadExecutor();
        Handler mHandler = new Handler(Looper.getMainLooper());
        mExecutor.execute(new BackupPaymentsTask(this, mHandler, 2));
        mExecutor.shutdown();
    }
}
