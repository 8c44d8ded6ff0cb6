/*
 * Shows the change log, but first runs one-time data work. If there are no products but a bill id
 * is set, a ChangeLogBillLoader runs on a single background thread with a main-looper Handler and
 * an AtomicInteger. Next, each stored buyer payment and seller payment is copied from keys that
 * join index and party id directly into keys that put "_" between them, and each index is marked
 * as done. Last, version and description text is read for versions 12 down to 1 and handed to a
 * RecyclerView adapter that highlights the first row.
 */
package com.lanrafen.pharmainvoice;

import android.view.LayoutInflater;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import payments.SellerPaymentStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillHelper;
import app.invoice.BillSettings;
import app.invoice.storage.InvoiceStorage;
import app.listeners.ActionClickListener;
import app.listeners.ChangeLogBillLoader;
import app.product.ui.ProductRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import helpers.PrefsHelper;

public class ChangeLogActivity extends BaseActivity {
    public static final int DEFAULT_ACTION = 0;
    public RecyclerView changeLogList;
    public ArrayList changeLogEntries;
    public int versionCount = 12;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_change_log);
        this.changeLogList = (RecyclerView) findViewById(R.id.recycChangeLog);
        ((TextView) findViewById(R.id.btnChangeLogOk)).setOnClickListener(new ActionClickListener(this, 0));
        // The background load only starts with zero products and a non-zero bill id. Calling
        // shutdown() right after execute() lets the queued loader finish, while the executor
        // refuses further tasks and its thread ends once idle.
        if (ProductRegistry.getProductCount(this) == 0 && BillHelper.getBillId(this) != 0) {
            AtomicInteger atomicInteger = new AtomicInteger();
            ChangeLogBillLoader changeLogBillLoader = new ChangeLogBillLoader(this, atomicInteger, new Handler(Looper.getMainLooper()));
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(changeLogBillLoader);
            executor.shutdown();
        }
        int payId = InvoiceStorage.getPayId(this);
        int sellerPayId = SellerPaymentStore.getLastPayId(this);
        // The buyer migration bound is stored only while its key is absent (read as -1), so it
        // stays fixed to the pay id seen on the first run; payments created after that are not
        // covered by the loop below. The seller bound works the same way.
        if (PrefsHelper.getPrefs(this, "SP_PAY").getInt("LAST_PAY_ID_TO_MIGRATE", -1) == -1) {
            PrefsHelper.putInt(this, "SP_PAY", "LAST_PAY_ID_TO_MIGRATE", payId);
        }
        if (PrefsHelper.getPrefs(this, "SP_SELLER_PAY").getInt("LAST_SELLER_PAY_ID_TO_MIGRATE", -1) == -1) {
            PrefsHelper.putInt(this, "SP_SELLER_PAY", "LAST_SELLER_PAY_ID_TO_MIGRATE", sellerPayId);
        }
        // Copy each payment's values to keys with a "_" separator, once per payment
        for (int payIndex = 1; payIndex <= PrefsHelper.getPrefs(this, "SP_PAY").getInt("LAST_PAY_ID_TO_MIGRATE", -1); payIndex++) {
            if (!InvoiceStorage.isPaymentMigrated(this, payIndex) && !InvoiceStorage.isPaymentMigrated(this, payIndex)) {
                // Key example: payIndex 2 with buyer id 5 reads pay_data25billDatedd and writes
                // pay_data2_5billDatedd. A missing day, month or year falls back to the integer
                // parsed from BillHelper.getDatePart with 0, 1 or 2. A missing amount falls back
                // to 0, and missing remarks to an empty string.
                int payBuyerId = InvoiceStorage.getPayBuyerId(this, payIndex);
                String dayKey = "pay_data" + payIndex + payBuyerId + "billDatedd";
                String dayPart = BillHelper.getDatePart(0);
                int day = PrefsHelper.getPrefs(this, "SP_PAY").getInt(dayKey, Integer.parseInt(dayPart));
                PrefsHelper.putInt(this, "SP_PAY", "pay_data" + payIndex + "_" + payBuyerId + "billDatedd", day);
                String monthKey = "pay_data" + payIndex + payBuyerId + "billDatemm";
                String monthPart = BillHelper.getDatePart(1);
                int month = PrefsHelper.getPrefs(this, "SP_PAY").getInt(monthKey, Integer.parseInt(monthPart));
                PrefsHelper.putInt(this, "SP_PAY", "pay_data" + payIndex + "_" + payBuyerId + "billDatemm", month);
                String yearKey = "pay_data" + payIndex + payBuyerId + "billDateyy";
                String yearPart = BillHelper.getDatePart(2);
                int year = PrefsHelper.getPrefs(this, "SP_PAY").getInt(yearKey, Integer.parseInt(yearPart));
                PrefsHelper.putInt(this, "SP_PAY", "pay_data" + payIndex + "_" + payBuyerId + "billDateyy", year);
                int amount = PrefsHelper.getPrefs(this, "SP_PAY").getInt("pay_data" + payIndex + payBuyerId + "amount", 0);
                PrefsHelper.putInt(this, "SP_PAY", "pay_data" + payIndex + "_" + payBuyerId + "amount", amount);
                String remarks = PrefsHelper.getPrefs(this, "SP_PAY").getString("pay_data" + payIndex + payBuyerId + "Remarks", "");
                PrefsHelper.putString(this, "SP_PAY", "pay_data" + payIndex + "_" + payBuyerId + "Remarks", remarks);
                // The flag is written after all five values. A run stopped midway therefore leaves
                // the index unmarked, and the next onCreate copies it again. The source keys are
                // never removed, so the second copy writes the same values.
                PrefsHelper.putBoolean(this, "SP_PAY", "IS_PAYMENT_MIGRATED" + payIndex, true);
            }
        }
        // Seller payments use the same scheme under SP_SELLER_PAY with the _SELLER_PAY_DATA
        // prefix, but carry no amount: only day, month, year and remarks are copied before the
        // per-index flag is set.
        for (int sellerIndex = 1; sellerIndex <= PrefsHelper.getPrefs(this, "SP_SELLER_PAY").getInt("LAST_SELLER_PAY_ID_TO_MIGRATE", -1); sellerIndex++) {
            if (!SellerPaymentStore.isMigrated(this, sellerIndex) && !SellerPaymentStore.isMigrated(this, sellerIndex)) {
                int sellerId = SellerPaymentStore.getSellerId(this, sellerIndex);
                String dayKey = "_SELLER_PAY_DATA" + sellerIndex + sellerId + "billDatedd";
                String dayPart = BillHelper.getDatePart(0);
                int day = PrefsHelper.getPrefs(this, "SP_SELLER_PAY").getInt(dayKey, Integer.parseInt(dayPart));
                PrefsHelper.putInt(this, "SP_SELLER_PAY", "_SELLER_PAY_DATA" + sellerIndex + "_" + sellerId + "billDatedd", day);
                String monthKey = "_SELLER_PAY_DATA" + sellerIndex + sellerId + "billDatemm";
                String monthPart = BillHelper.getDatePart(1);
                int month = PrefsHelper.getPrefs(this, "SP_SELLER_PAY").getInt(monthKey, Integer.parseInt(monthPart));
                PrefsHelper.putInt(this, "SP_SELLER_PAY", "_SELLER_PAY_DATA" + sellerIndex + "_" + sellerId + "billDatemm", month);
                String yearKey = "_SELLER_PAY_DATA" + sellerIndex + sellerId + "billDateyy";
                String yearPart = BillHelper.getDatePart(2);
                int year = PrefsHelper.getPrefs(this, "SP_SELLER_PAY").getInt(yearKey, Integer.parseInt(yearPart));
                PrefsHelper.putInt(this, "SP_SELLER_PAY", "_SELLER_PAY_DATA" + sellerIndex + "_" + sellerId + "billDateyy", year);
                String remarks = PrefsHelper.getPrefs(this, "SP_SELLER_PAY").getString("_SELLER_PAY_DATA" + sellerIndex + sellerId + "Remarks", "");
                PrefsHelper.putString(this, "SP_SELLER_PAY", "_SELLER_PAY_DATA" + sellerIndex + "_" + sellerId + "Remarks", remarks);
                PrefsHelper.putBoolean(this, "SP_SELLER_PAY", "IS_SELLER_PAYMENT_MIGRATED" + sellerIndex, true);
            }
        }
        this.changeLogEntries = new ArrayList();
        this.changeLogList.setHasFixedSize(true);
        this.changeLogList.setLayoutManager(new LinearLayoutManager(this));
        // Versions are read from versionCount down to 1. With 12, the list holds version 12 first
        // and version 1 last, so the adapter's position 0 is the highest version.
        for (int version = this.versionCount; version > 0; version--) {
            String versionName = "";
            String description;
            try {
                versionName = BillSettings.getChangeLogValue(this, version, "v");
                description = BillSettings.getChangeLogValue(this, version, "d");
            } catch (IOException e) {
                e.printStackTrace();
                description = "";
            }
            this.changeLogEntries.add(new ChangeLogEntry(versionName, description));
        }
        this.changeLogList.setAdapter(new ChangeLogAdapter(this.changeLogEntries));
    }

    /**
     * Holds one change-log row: the version label and its description text as read from
     * BillSettings.
     */
    public static final class ChangeLogEntry {
        public String version;
        public String description;

        public ChangeLogEntry(String version, String description) {
            this.version = version;
            this.description = description;
        }
    }

    /**
     * Binds ChangeLogEntry items to change_log_layout rows. It keeps the given list by reference,
     * so getItemCount reports the list's size at the time it is asked.
     */
    public static final class ChangeLogAdapter extends RecyclerView.Adapter {
        public final List<ChangeLogEntry> entries;

        public ChangeLogAdapter(List<ChangeLogEntry> list) {
            this.entries = list;
        }

        @Override
        public final int getItemCount() {
            return this.entries.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ChangeLogViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.change_log_layout, viewGroup, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChangeLogViewHolder changeLogViewHolder = (ChangeLogViewHolder) holder;
            ChangeLogEntry changeLogEntry = this.entries.get(position);
            // The newest entry uses its own highlighted views
            if (position == 0) {
                changeLogViewHolder.versionText.setVisibility(View.GONE);
                changeLogViewHolder.descriptionText.setVisibility(View.GONE);
                changeLogViewHolder.firstVersionText.setVisibility(View.VISIBLE);
                changeLogViewHolder.firstDescriptionText.setVisibility(View.VISIBLE);
                changeLogViewHolder.firstVersionText.setText("Version " + changeLogEntry.version);
                changeLogViewHolder.firstDescriptionText.setText(changeLogEntry.description);
                return;
            }
            // Both branches set the visibility of all four views because RecyclerView reuses
            // holders. A holder first bound at position 0 can later show another row, and would
            // otherwise keep the highlighted views visible.
            changeLogViewHolder.versionText.setVisibility(View.VISIBLE);
            changeLogViewHolder.descriptionText.setVisibility(View.VISIBLE);
            changeLogViewHolder.firstVersionText.setVisibility(View.GONE);
            changeLogViewHolder.firstDescriptionText.setVisibility(View.GONE);
            changeLogViewHolder.versionText.setText("Version " + changeLogEntry.version);
            changeLogViewHolder.descriptionText.setText(changeLogEntry.description);
        }

        /**
         * Holds the two view pairs of a row: the plain pair txtVersion/txtDescription and the
         * highlighted pair txtVersionFirst/txtDescriptionFirst. They are looked up once per
         * inflated view, so binding makes no findViewById calls.
         */
        public static final class ChangeLogViewHolder extends RecyclerView.ViewHolder {
            public TextView versionText;
            public TextView firstVersionText;
            public TextView descriptionText;
            public TextView firstDescriptionText;

            public ChangeLogViewHolder(View view) {
                super(view);
                this.versionText = (TextView) view.findViewById(R.id.txtVersion);
                this.firstVersionText = (TextView) view.findViewById(R.id.txtVersionFirst);
                this.descriptionText = (TextView) view.findViewById(R.id.txtDescription);
                this.firstDescriptionText = (TextView) view.findViewById(R.id.txtDescriptionFirst);
            }
        }
    }
}
