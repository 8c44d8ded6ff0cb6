/*
 * Shows seller payments grouped by month and reloads them when the stored seller change counter
 * moves. onResume reads the last payment id as the count and toggles the empty-state image. It
 * calls loadData on the first resume, or whenever the counter differs from the snapshot taken in
 * onCreate. loadData resets dates and idLists and runs SellerDataLoader on a background thread,
 * which posts SellerGridSetup back through a main-looper Handler to build the grid.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BillActionClickListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SellerPaymentsFragment extends androidx.fragment.app.Fragment  {

    public static final int initialPosition = 0;

    /**
     * groups, dates and idLists are written by the loader and the grid setup; dates and idLists
     * stay index-aligned.
     */
    public ArrayList groups;
    public ArrayList dates;
    public ArrayList idLists;
    public RecyclerView billsRecycler;
    public ImageView noDataImage;
    public int billCount, savedChangeCount;

    public boolean needsReload = true, isTablet = false;

    public SellerPaymentsFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The counter is captured at creation, so later edits show up as a difference in onResume.
        savedChangeCount = SellerPaymentDataUtil.getChangeCounter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.lanrafen.pharmainvoice.R.layout.fragment_payments_sellers, container, false);
        isTablet = getResources().getBoolean(com.lanrafen.pharmainvoice.R.bool.is_tablet);
        LinearLayout noBillsMsg = view.findViewById(com.lanrafen.pharmainvoice.R.id.lay_no_bills_cont);
        noDataImage = view.findViewById(com.lanrafen.pharmainvoice.R.id.imgNoData);
        billsRecycler = view.findViewById(com.lanrafen.pharmainvoice.R.id.buyrsRecyclerContainer);

        view.findViewById(com.lanrafen.pharmainvoice.R.id.txtNewPayment).setOnClickListener(new BillActionClickListener(this, 2));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loader scans ids 1 to billCount, so 0 shows the empty image and skips loading.
        if ((billCount = SellerPaymentStore.getLastPayId(getContext())) > 0) {
            noDataImage.setVisibility(View.GONE);
        } else {
            noDataImage.setVisibility(View.VISIBLE);
        }
        if (billCount > 0) {
            try {
                // The double negation means the counter is unchanged, and then only the first
                // resume loads. A changed counter reloads and moves the snapshot up by one, so
                // saved 5 against stored 6 loads once and then matches.
                if (!(SellerPaymentDataUtil.getChangeCounter(getContext()) != savedChangeCount)) {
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
        // New lists are assigned before the loader runs, since the loader appends to idLists and
        // would otherwise keep the previous load's entries.
        idLists = new ArrayList<>();
        dates = new ArrayList<>();
        ExecutorService mExecutor = Executors.newSingleThreadExecutor();
        Handler mHandler = new Handler(Looper.getMainLooper());
        // One new single-thread executor is made per call; shutdown lets the submitted loader
        // finish before the thread ends.
        mExecutor.execute(new SellerDataLoader(this, mHandler));
        mExecutor.shutdown();
    }
}
