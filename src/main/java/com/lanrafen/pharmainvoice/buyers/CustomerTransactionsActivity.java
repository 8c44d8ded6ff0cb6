/*
 * Shows one buyer's running balance and a newest-first list of that buyer's bills and payments.
 * onCreate binds the views and reads the buyer id from the intent. onResume runs after it and
 * again on every return to the screen, recomputing the balance and rebuilding the list so that
 * changes made on other screens appear. Each list entry is a colon-separated key: the first part
 * starts with a yyMMdd date, the second is "p" for a payment (anything else is a bill), and the
 * third holds the id. The nested adapter splits that key to choose and fill a payment row or a
 * bill row.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.EnterBuyerActivity;
import com.lanrafen.pharmainvoice.R;

import app.billing.BillAmounts;
import app.billing.BillHelper;

import app.listeners.BillViewClickListener;
import app.listeners.FeedbackClickListener;

import app.bills.ui.BillUtils;

import java.util.Collections;
import java.util.List;

import app.invoice.ui.BuyerBillUtils;
import app.invoice.ui.TransactionPaymentClickListener;

import helpers.ActivityHelper;
import helpers.AdHelper;
import helpers.PrefsHelper;

import app.invoice.storage.InvoiceStorage;

import app.invoice.BillSettings;

import data.BillRepository;

public class CustomerTransactionsActivity extends BaseActivity {
    /**
     * Rounded bill totals minus payments; a negative value means the buyer has paid in advance.
     */
    public int balance = 0;

    public RecyclerView transactionsList;
    public TextView noTransactionsText;
    public TextView dueTotal;
    public TextView dueHeading;
    public TextView pdfButton;
    public AdView adView;
    /**
     * Set in onCreate from the "BUYRSelctd" extra and used as the key for every lookup on this
     * screen.
     */
    public int buyerId;

    @Override
    public final void onResume() {
        super.onResume();
        String buyerName = BillHelper.abbreviateText(BillRepository.getBuyerName(this, buyerId));
        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(this, actionBar, buyerName, true, false);
        // The payment amounts stored under these ids are summed below into paymentTotal.
        List<Integer> billList = BuyerBillUtils.findBillsOfBuyer(this, buyerId);

        // Bill ids are stored as one comma-separated string per buyer; an empty string means no
        // bills and leaves the total at 0.
        String buyersBillList = PrefsHelper.getPrefs(this, "SP_BUYERS").getString("BUYR_data" + buyerId + "billsofBuyerList", "");
        int billTotal = 0;
        if (!buyersBillList.equals("")) {
            final var bill_ids = buyersBillList.split(",");
            for (final var bill_id : bill_ids) {
                // Deleted bills are skipped, and each remaining total is rounded before it is
                // added, so bills of 100.4 and 50.6 give 100 + 51 = 151; a non-numeric entry makes
                // Integer.parseInt throw.
                if(!BillUtils.isBillDeleted(this, bill_id)) {
                    int billid = Integer.parseInt(bill_id);
                    int amount = Math.round(BillAmounts.getBillTotal(this, billid));
                    billTotal = billTotal + amount;
                }
            }
        }
        int paymentTotal = 0;
        for (int billNo : billList) {
            paymentTotal += InvoiceStorage.getPayAmount(this, billNo);
        }
        // Example: bills of 151 against payments of 200 give -49, shown as "Advance : " with 49,
        // because the amount line uses the absolute value.
        balance = billTotal - paymentTotal;
        if (balance < 0) {
            dueHeading.setText("Advance : ");
        } else {
            dueHeading.setText("Due : ");
        }
        dueTotal.setText(BillSettings.getCurrencyPrefix(this) + BillHelper.formatGroupedNumber(Math.abs(balance)) + "/-");
        List<String> paymentKeys = BuyerBillUtils.getPaymentKeys(CustomerTransactionsActivity.this, buyerId);
        List<String> billKeys = BuyerBillUtils.getBillKeys(CustomerTransactionsActivity.this, buyerId);
        // Bill keys are appended to the payment key list so one adapter shows both kinds; the
        // reverse string sort below then puts later dates first, because each key begins with its
        // yyMMdd date, and keys from the same day are ordered by the rest of the key.
        paymentKeys.addAll(billKeys);
        if (paymentKeys.size() > 0) {
            noTransactionsText.setVisibility(View.GONE);
        }
        //We will sort our keys
        Collections.sort(paymentKeys, Collections.reverseOrder());
        transactionsList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(CustomerTransactionsActivity.this);
        transactionsList.setLayoutManager(layoutManager);
        // A new adapter is built on every resume, so the list reflects data changed on other
        // screens.
        TransactionsAdapter adapter = new TransactionsAdapter(paymentKeys, CustomerTransactionsActivity.this);
        transactionsList.setAdapter(adapter);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_transactions);
        // Without the extra, buyer 1 is shown.
        buyerId = getIntent().getIntExtra("BUYRSelctd", 1);
        transactionsList = findViewById(R.id.rcTransactions);
        adView = findViewById(R.id.avCustomerTrans);
        noTransactionsText = findViewById(R.id.etBuyerBillsNoTransc);
        dueHeading = (TextView) findViewById(R.id.txtTransDueHeading);
        dueTotal = findViewById(R.id.txtBuyrDueTot);
        pdfButton = findViewById(R.id.txtViewCusTransPdf);
        AdHelper.loadBanner(adView);
        pdfButton.setOnClickListener(new FeedbackClickListener(this, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        //Inflate Menu from XML
        getMenuInflater().inflate(R.menu.view_cus_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The menu id is first mapped to a string action; ids other than edit and home keep "bs"
        // and fall through to the superclass.
        int id = item.getItemId();
        String inputType = "bs";
        switch (id) {
            case R.id.action_cus_edit:
                inputType = "es";
                break;
            case android.R.id.home:
                inputType = "go_back_customers";
                break;
        }
        switch (inputType) {
            case "go_back_customers":
                onBackPressed();
                return true;
            case "es":
                // Edit opens the buyer form for the same id; on return, onResume runs again and
                // refreshes the name, balance and list.
                startActivity(new Intent(this, EnterBuyerActivity.class).putExtra("BUYRSelctd", buyerId));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Lists the bills and payments of a buyer.
     */
    public static final class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.TransactionHolder> {
        /**
         * Kept as given rather than copied; positions index straight into this list.
         */
        public final List<String> transactions;
        /**
         * Only its application context is used, for the storage lookups and the row click
         * listeners.
         */
        public final Activity activity;

        public TransactionsAdapter(List<String> buyyerList, Activity ctx) {
            transactions = buyyerList;
            activity = ctx;
        }

        @NonNull
        @Override
        public final TransactionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // attachToRoot is false because the RecyclerView attaches the row itself.
            View the_view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.transactions_list_layout, parent, false);
            return new TransactionHolder(the_view);
        }

        @Override
        public final void onBindViewHolder(@NonNull TransactionHolder holder, int position) {
            // Key parts are [0] the date key, [1] "p" for a payment or anything else for a bill,
            // and [2] the numeric id; a key with fewer than three parts throws
            // ArrayIndexOutOfBoundsException.
            String trans_key = transactions.get(position);
            Context context = activity.getApplicationContext();
            final var trans_key_arr = trans_key.split(":");
            // Both row layouts live in one item view, and a recycled holder may still show the
            // other kind, so each branch sets the visibility of both.
            if (trans_key_arr[1].equals("p")) {
                holder.layPayment.setVisibility(View.VISIBLE);
                holder.layBill.setVisibility(View.GONE);
                int payment_id = Integer.parseInt(trans_key_arr[2]);
                int paymentAmount = InvoiceStorage.getPayAmount(context, payment_id);
                String payAmount = BillSettings.getCurrencyPrefix(context) + BillHelper.formatGroupedNumber(paymentAmount) + "/-";
                String paymentRemark = InvoiceStorage.getRemarks(context, payment_id);
                holder.paymentAmount.setText(payAmount);
                // Visibility is set in both cases because the holder may still show another
                // payment's remark.
                if (!paymentRemark.equals("")) {
                    holder.remarks.setVisibility(View.VISIBLE);
                    holder.remarks.setText("- " + paymentRemark);
                }
                else holder.remarks.setVisibility(View.GONE);
                holder.payDate.setText(formatDate(trans_key_arr[0]));
                holder.layPayment.setLongClickable(true);
                // The listener receives this adapter together with the split key parts.
                holder.layPayment.setOnClickListener(new TransactionPaymentClickListener(this, context, trans_key_arr));
            } else {
                holder.layPayment.setVisibility(View.GONE);
                holder.layBill.setVisibility(View.VISIBLE);

                // The key holds the storage id; the label shows whatever number
                // BillHelper.getBillNo returns for that id.
                int billno = Integer.parseInt(trans_key_arr[2]);
                String billId = "" + billno;
                if(!BillUtils.isBillDeleted(context, billId)) {
                    String billNo = "" + BillHelper.getBillNo(context, billno);
                    billNo = "Bill no. " + billNo;

                    holder.txtBillNo.setText(billNo);
                    // Rounded the same way as in the balance, so the figures shown here are the
                    // ones summed into the due amount.
                    int billTotal = Math.round(BillAmounts.getBillTotal(context, billno));
                    String billTotalString = BillSettings.getCurrencyPrefix(context)
                            + BillHelper.formatGroupedNumber(billTotal) + "/-";

                    holder.billAmount.setText(billTotalString);

                    holder.billDate.setText(formatDate(trans_key_arr[0]));

                    holder.layBill.setLongClickable(true);

                    holder.layBill.setOnClickListener(new BillViewClickListener(this, context, billno));
                }
            }
        }

        @Override
        public final int getItemCount() {
            return transactions.size();
        }

        /**
         * Reads characters 0 to 5 of the key, so a key starting "ABCDEF" becomes "EF/CD/20AB"; a
         * key shorter than six characters throws inside the try, the trace is printed and the key
         * is returned unchanged.
         */
        public final String formatDate(String date_key) {
            final var char_arr = date_key.toCharArray();
            try {
                // yyMMdd at the start of the key becomes dd/MM/20yy
                date_key = String.valueOf(char_arr[4]) +
                        char_arr[5] +
                        "/" +
                        char_arr[2] +
                        char_arr[3] +
                        "/20" +
                        char_arr[0] +
                        char_arr[1];
            } catch (Exception e) {
                e.printStackTrace();
            }

            return date_key;

        }

        /**
         * Holds both the bill and the payment sub-layout of one row; SellerActivity also binds
         * rows of this type through a different adapter.
         */
        public static final class TransactionHolder extends RecyclerView.ViewHolder {
            public LinearLayout layPayment;
            public LinearLayout layBill;
            public TextView paymentAmount;
            public TextView billAmount;
            public TextView txtBillNo;
            public TextView billDate;
            public TextView payDate;
            public TextView remarks;

            public TransactionHolder(@NonNull View the_v) {
                super(the_v);
                layBill = the_v.findViewById(R.id.layTransBill);
                layPayment = the_v.findViewById(R.id.layTransPaymnt);
                txtBillNo = the_v.findViewById(R.id.txtTransBillNo);
                billAmount = the_v.findViewById(R.id.txtTransBillAmount);
                paymentAmount = the_v.findViewById(R.id.txtTransPaymntAmount);
                remarks = the_v.findViewById(R.id.payRemarks);
                billDate = the_v.findViewById(R.id.txtBillDate);
                payDate = the_v.findViewById(R.id.txtPayDate);
            }


        }

    }
}
