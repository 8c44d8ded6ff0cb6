/*
 * onCreate only binds the views and reads the seller id; all the data is loaded in onResume.
 * onResume sets the title, shows the balance as due or advance, and merges payment keys with
 * invoice keys it builds itself into one list, newest first. The adapter decodes each key into a
 * date, a type and an id, and fills either the payment half or the invoice half of a shared row,
 * each with its own click listener.
 */
package com.lanrafen.pharmainvoice.buyers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.billing.BillHelper;
import app.invoice.BillSettings;
import app.invoice.storage.InvoiceStorage;
import app.invoice.ui.SellerDataUtil;
import app.invoice.ui.SellerInvoiceClickListener;
import app.invoice.ui.SellerPaymentClickListener;
import data.BillRepository;
import helpers.ActivityHelper;
import payments.SellerPaymentDataUtil;
import purchase.PurchaseInvoiceHelper;
import payments.SellerPaymentStore;

/**
 * Shows one seller's balance and a newest-first list of their purchase invoices and the payments
 * made to them. The seller comes from the "SELLER_SELECTED" extra. Rows are keyed
 * "yyMMdd:type:id", type "p" for a payment and "i" for a purchase invoice.
 */
public class SellerTransactionsActivity extends BaseActivity {
    /**
     * Invoice total minus payment total. A negative value means more was paid than invoiced and is
     * shown as an advance.
     */
    public int balance = 0;
    public int sellerId;
    public RecyclerView transactionsList;
    public TextView noTransactionsText;
    public TextView dueHeading;
    public TextView dueTotal;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_transactions);
        // Without the extra, the seller id falls back to 1.
        sellerId = getIntent().getIntExtra("SELLER_SELECTED", 1);
        transactionsList = findViewById(R.id.rcSellerTransactions);
        noTransactionsText = findViewById(R.id.etSellerNoTransc);
        dueHeading = findViewById(R.id.txtTransDueHeading);
        dueTotal = findViewById(R.id.txtSellerDueTot);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilt on each resume, so edits made on the screens opened from here show up.
        ActivityHelper.setupActionBar(this, Objects.requireNonNull(getSupportActionBar()),
                BillHelper.abbreviateText(BillRepository.getSellerName(this, sellerId)), true, false);
        balance = SellerDataUtil.getSellerBalance(this, sellerId);
        // The sign chooses the heading and the amount is shown unsigned; e.g. −500 gives the
        // Advance heading and an amount built from 500.
        dueHeading.setText(balance < 0 ? "Advance : " : "Due : ");
        dueTotal.setText(BillSettings.getCurrencyPrefix(this) + BillHelper.formatGroupedNumber(Math.abs(balance)) + "/-");

        // Invoice keys are added to this returned list below, so it has to be a mutable list.
        List<String> keys = SellerDataUtil.getSellerPaymentLabels(this, sellerId);
        String invoiceIds = SellerDataUtil.getSellerInvoiceIds(this, sellerId);
        // An empty id string means there are no invoices; splitting it would give one blank id
        // that parseInt rejects.
        if (!invoiceIds.equals("")) {
            for (String id : invoiceIds.split(",")) {
                int invoiceId = Integer.parseInt(id);
                // Date parts 2, 1 and 0 are padded to two digits and joined, giving a key such as
                // "250307:i:12" whose fixed-width prefix sorts by date.
                keys.add(BillHelper.padTwoDigits(PurchaseInvoiceHelper.getInvoiceDatePart(this, invoiceId, 2))
                        + BillHelper.padTwoDigits(PurchaseInvoiceHelper.getInvoiceDatePart(this, invoiceId, 1))
                        + BillHelper.padTwoDigits(PurchaseInvoiceHelper.getInvoiceDatePart(this, invoiceId, 0))
                        + ":i:" + id);
            }
        }
        // Whether the empty message shows is decided from the combined count of payments and
        // invoices.
        noTransactionsText.setVisibility(keys.size() > 0 ? View.GONE : View.VISIBLE);
        // Reverse string order puts the newest first. On the same day "p" comes before "i". Within
        // a type the id compares as text, so "9" comes before "10".
        Collections.sort(keys, Collections.reverseOrder());
        // The layout manager and adapter are replaced on every resume, so the rows match the data
        // read here.
        transactionsList.setLayoutManager(new LinearLayoutManager(this));
        transactionsList.setAdapter(new SellerTransactionsAdapter(keys, this));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up behaves like Back and returns to the screen that opened this one.
        onBackPressed();
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_cus_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The edited seller shows on return, because onResume reloads the title and the list.
        if (item.getItemId() == R.id.action_cus_edit) {
            startActivity(new Intent(this, EnterSellerActivity.class).putExtra("SELLER_SELECTED", sellerId));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the purchase invoices and payments of a seller, in the rows CustomerTransactionsActivity
     * uses for bills and payments.
     */
    public static final class SellerTransactionsAdapter extends RecyclerView.Adapter<CustomerTransactionsActivity.TransactionsAdapter.TransactionHolder> {
        public final List<String> transactions;
        public final Activity activity;

        public SellerTransactionsAdapter(List<String> transactions, Activity activity) {
            this.transactions = transactions;
            this.activity = activity;
        }

        @NonNull
        @Override
        public final CustomerTransactionsActivity.TransactionsAdapter.TransactionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CustomerTransactionsActivity.TransactionsAdapter.TransactionHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.transactions_list_layout, parent, false));
        }

        @Override
        public final void onBindViewHolder(@NonNull CustomerTransactionsActivity.TransactionsAdapter.TransactionHolder holder, int position) {
            // The application context is used for every lookup and is passed to both click
            // listeners.
            Context context = activity.getApplicationContext();
            // key[0] is the yyMMdd date, key[1] the type and key[2] the id; the payment listener
            // receives the whole array.
            String[] key = transactions.get(position).split(":");
            int id = Integer.parseInt(key[2]);
            // yyMMdd becomes dd/MM/20yy
            String date = key[0].substring(4, 6) + "/" + key[0].substring(2, 4) + "/20" + key[0].substring(0, 2);
            boolean isPayment = key[1].equals("p");
            // Both halves are set on every bind, because a recycled row may come back still
            // showing the other type.
            holder.layPayment.setVisibility(isPayment ? View.VISIBLE : View.GONE);
            holder.layBill.setVisibility(isPayment ? View.GONE : View.VISIBLE);
            if (isPayment) {
                holder.paymentAmount.setText(BillSettings.getCurrencyPrefix(context)
                        + BillHelper.formatGroupedNumber(SellerPaymentStore.getAmount(context, id)) + "/-");
                String remarks = SellerPaymentDataUtil.getRemarks(context, id);
                // The remarks line is hidden when empty but its text is set either way, so a
                // reused row never keeps old remarks.
                holder.remarks.setVisibility(remarks.equals("") ? View.GONE : View.VISIBLE);
                holder.remarks.setText("- " + remarks);
                holder.payDate.setText(date);
                holder.layPayment.setOnClickListener(new SellerPaymentClickListener(this, context, key));
            } else {
                holder.txtBillNo.setText("Invoice no. " + PurchaseInvoiceHelper.getInvoiceNumber(context, id));
                // The invoice total is rounded to whole units before it is formatted.
                holder.billAmount.setText(BillSettings.getCurrencyPrefix(context)
                        + BillHelper.formatGroupedNumber(Math.round(InvoiceStorage.getInvoiceTotal(context, id))) + "/-");
                holder.billDate.setText(date);
                // The invoice listener gets only the id, while the payment listener gets the whole
                // key.
                holder.layBill.setOnClickListener(new SellerInvoiceClickListener(this, context, id));
            }
        }

        @Override
        public final int getItemCount() {
            return transactions.size();
        }
    }
}
