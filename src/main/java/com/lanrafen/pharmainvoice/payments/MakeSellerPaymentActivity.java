/*
 * Sets up the seller payment form in one pass: the id extra decides new or edit, the fields are
 * filled from SellerPaymentStore or from today's date, and then the listeners are attached. The
 * date parts, ids and inputs are public because the date and amount listeners, and
 * ActivityClickListener 2 on save, read and change this activity's state.
 */
package com.lanrafen.pharmainvoice.payments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import java.util.Objects;

import app.billing.BillHelper;
import app.listeners.ActivityClickListener;
import app.listeners.DateButtonClickListener;
import data.BillRepository;
import helpers.ActivityHelper;
import payments.SellerAmountWatcher;
import payments.SellerPaymentDataUtil;
import payments.SellerPaymentStore;

/**
 * Records a payment made to a seller, or edits one. The "SELLER_PAY_SELECTED" extra is the
 * payment id; absent or -1 means a new payment to the seller in "SELLER_SELECTED". The save
 * button (ActivityClickListener 2) stores the payment and closes the screen.
 */
public class MakeSellerPaymentActivity extends BaseActivity {

    /** Payment date: day, 1-based month and two-digit year, as SellerDateSetListener sets them. */
    public int day, month, year;
    /**
     * payId is the next free id for a new payment, and sellerId falls back to 1 when
     * "SELLER_SELECTED" is missing.
     */
    public int payId, sellerId;
    public boolean isEditing = false;
    public TextView paymentDateText;
    public View saveButton;
    public EditText amountInput, remarksInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_seller_payment);
        payId = getIntent().getIntExtra("SELLER_PAY_SELECTED", -1);
        if (payId == -1) {
            // A new payment takes the next id and today's date.
            payId = SellerPaymentStore.getLastPayId(this) + 1;
            sellerId = getIntent().getIntExtra("SELLER_SELECTED", 1);
            // getDatePart returns text, which is parsed here; parts 0, 1 and 2 are the day, the
            // month and the two-digit year.
            day = Integer.parseInt(BillHelper.getDatePart(0));
            month = Integer.parseInt(BillHelper.getDatePart(1));
            year = Integer.parseInt(BillHelper.getDatePart(2));
        } else {
            // isEditing stays true for the whole screen, so the edit-only fields below get filled
            // in.
            isEditing = true;
            sellerId = SellerPaymentStore.getSellerId(this, payId);
            day = SellerPaymentStore.getDatePart(this, payId, 0);
            month = SellerPaymentStore.getDatePart(this, payId, 1);
            year = SellerPaymentStore.getDatePart(this, payId, 2);
        }
        ActivityHelper.setupActionBar(this, Objects.requireNonNull(getSupportActionBar()),
                BillHelper.abbreviateText(BillRepository.getSellerName(this, sellerId)), true, false);

        paymentDateText = findViewById(R.id.txtSellerPaymentDate);
        amountInput = findViewById(R.id.etSellerPaymentAmount);
        remarksInput = findViewById(R.id.etSellerPaymentRemarks);
        saveButton = findViewById(R.id.txtSaveSellerPayment);

        // No zero padding is added, so day 5, month 3 and year 24 show as 5/3/2024.
        paymentDateText.setText(day + "/" + month + "/20" + year);
        paymentDateText.setOnClickListener(new DateButtonClickListener(this, 1));
        // Added before an edited payment's amount is filled in, so its save button shows.
        amountInput.addTextChangedListener(new SellerAmountWatcher(this));
        if (isEditing) {
            // The stored whole-number amount is set as text, and this fires SellerAmountWatcher.
            amountInput.setText(String.valueOf(SellerPaymentStore.getAmount(this, payId)));
            remarksInput.setText(SellerPaymentDataUtil.getRemarks(this, payId));
        }
        saveButton.setOnClickListener(new ActivityClickListener(this, 2));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
