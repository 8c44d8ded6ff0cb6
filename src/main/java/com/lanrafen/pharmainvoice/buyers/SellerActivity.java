/*
 * Shows one seller's balance and payment history. onCreate reads the seller id and binds the
 * views. On every resume, the screen fetches the balance from SellerDataUtil, sets the due or
 * advance heading and amount, and rebuilds the history. It does this by driving
 * SellerTransactionsActivity's adapter by hand into a plain LinearLayout instead of a
 * RecyclerView. The edit menu item opens EnterSellerActivity for the same seller.
 */
package com.lanrafen.pharmainvoice.buyers;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import app.util.ViewAnimations;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import app.listeners.ActionClickListener;

import java.util.Collections;
import java.util.List;

import app.invoice.ui.SellerDataUtil;
import app.invoice.ui.NoOpClickListener;

import helpers.ActivityHelper;

import app.billing.BillHelper;

import app.invoice.BillSettings;

import data.BillRepository;

public class SellerActivity extends BaseActivity {

    /**
     * Balance as returned by SellerDataUtil; only its sign picks the heading, and its absolute
     * value is displayed.
     */
    public int balance = 0;

    public LinearLayout dueHolder;
    public TextView noTransactionsText;
    public TextView dueTotal;
    public TextView dueHeading;
    public LinearLayout transactionsContainer;
    public LinearLayout paymentButton;
    /**
     * Read in onCreate from the "SELLER_SELECTED" extra, defaulting to 1, and used for every
     * lookup on this screen.
     */
    public int sellerId;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onResume() {
        super.onResume();
        String sellerName = BillHelper.abbreviateText(BillRepository.getSellerName(SellerActivity.this, sellerId));
        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(this, actionBar, sellerName, true, false);
        this.balance = SellerDataUtil.getSellerBalance(SellerActivity.this , sellerId);

        // As on the buyer screen, a negative balance (more paid than invoiced) is the advance.
        // Zero shows "Due : ".
        if (balance < 0) {
            dueHeading.setText("Advance : ");
        } else {
            dueHeading.setText("Due : ");
        }
        // The heading carries the sign, so 49 paid in advance shows "Advance : " with 49.
        dueTotal.setText(BillSettings.getCurrencyPrefix(SellerActivity.this) + BillHelper.formatGroupedNumber(Math.abs(balance)) + "/-");
        List<String> aggregatedPayments = SellerDataUtil.getSellerPaymentLabels(SellerActivity.this, sellerId);

        // Cleared first because onResume runs on every return, and the rows would otherwise be
        // added a second time.
        transactionsContainer.removeAllViews();
        if (aggregatedPayments.size() > 0) {
            noTransactionsText.setVisibility(View.GONE);
        }
        //We will sort our keys
        Collections.sort(aggregatedPayments, Collections.reverseOrder());
        // Each payment gets the row the seller transactions screen shows for it.
        SellerTransactionsActivity.SellerTransactionsAdapter rows = new SellerTransactionsActivity.SellerTransactionsAdapter(aggregatedPayments, this);
        // Every row is created and bound up front with no recycling, so all payments are inflated
        // at once; the holders are the buyer screen's TransactionHolder type.
        for (int i = 0; i < aggregatedPayments.size(); i++) {
            CustomerTransactionsActivity.TransactionsAdapter.TransactionHolder row = rows.onCreateViewHolder(transactionsContainer, 0);
            rows.onBindViewHolder(row, i);
            transactionsContainer.addView(row.itemView);
        }
        TextView transactionButton = findViewById(R.id.txtLoadMoreTrans);
        transactionButton.setOnClickListener(NoOpClickListener.INSTANCE);
        // Both entrance animations run again on every resume.
        ViewAnimations.slideOrPopIn(paymentButton, false, 500, 650);
        ViewAnimations.slideOrPopIn(dueHolder, true, 200, 650);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller);
        // Without the extra, seller 1 is shown.
        this.sellerId = getIntent().getIntExtra("SELLER_SELECTED", 1);

        LinearLayout transactionHistory = findViewById(R.id.layTransactionHis);
        TextView loadMoreButton = findViewById(R.id.txtLoadMoreTrans);
        this.transactionsContainer = findViewById(R.id.laySellerTransactionsContainer);
        noTransactionsText = findViewById(R.id.etSellerInvsNoTransc);
        dueHeading = (TextView) findViewById(R.id.txtTransDueHeading);
        paymentButton = findViewById(R.id.btnMakeSellerPayment);
        dueHolder = (LinearLayout) findViewById(R.id.layDueHolder);
        dueTotal = findViewById(R.id.txtSellerDueTot);
        paymentButton.setOnClickListener(new ActionClickListener(this , 4));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        //Inflate Menu from XML
        getMenuInflater().inflate(R.menu.view_cus_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Same mapping as the buyer screen: edit opens the seller form, home goes back, and any
        // other item goes to the superclass.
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
                // Returning from the form runs onResume again, which refreshes the title, balance
                // and history.
                startActivity(new Intent(this, EnterSellerActivity.class).putExtra("SELLER_SELECTED", sellerId));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
