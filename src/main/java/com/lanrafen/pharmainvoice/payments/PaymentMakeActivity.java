/*
 * Builds the customer payment form and stores it. onCreate decides new or edit from the id extra,
 * loads the buyer, the date and the stored fields through InvoiceStorage, and attaches the date,
 * save and share listeners. savePayment is the one write path. The listeners share state through
 * the public fields: the date parts, the ids, the inputs, and isEditing, which savePayment flips
 * so that later saves reuse the same id.
 */
package com.lanrafen.pharmainvoice.payments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import java.util.Arrays;
import java.util.Objects;

import app.billing.BillHelper;
import app.invoice.storage.InvoiceStorage;
import app.invoice.ui.BuyerBillUtils;
import app.invoice.ui.ReceiptClickListener;
import app.listeners.BaseActionClickListener;
import app.listeners.ButtonClickListener;
import data.BillRepository;
import helpers.ActivityHelper;
import helpers.PrefsHelper;
import payments.PaymentAmountWatcher;
import payments.PaymentDataUtil;
import payments.PaymentFieldWatcher;

/**
 * Records a payment from a customer, or edits one. The "paySelctd" extra is the payment id, -1
 * for a new payment, which then takes its buyer from "BUYRSelctd". savePayment writes the payment
 * to "SP_PAY" under the keys InvoiceStorage reads and lists its id under the buyer in
 * "SP_BUYERS"; the share button saves and draws the receipt PDF (ReceiptClickListener).
 */
public class PaymentMakeActivity extends BaseActivity {

    /** Payment date: day, 1-based month and two-digit year, as PaymentDateSetListener sets them. */
    public int day, month, year;
    /**
     * paymentId is fixed once onCreate picks it, and buyerId falls back to 1 when "BUYRSelctd" is
     * missing.
     */
    public int paymentId, buyerId;
    // true once the payment is stored, so later saves keep its id
    public boolean isEditing = false;
    public TextView paymentDateText;
    public View saveButton, shareReceiptButton;
    public EditText amountInput, receiptNumberText, remarksInput;
    public RadioButton ean13Radio;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_make);
        paymentId = getIntent().getIntExtra("paySelctd", -1);
        if (paymentId == -1) {
            // A new payment takes the next id and today's date.
            paymentId = InvoiceStorage.getPayId(this) + 1;
            buyerId = getIntent().getIntExtra("BUYRSelctd", 1);
            // The date parts arrive as text and are parsed here, so a part that is not a number
            // throws NumberFormatException.
            day = Integer.parseInt(BillHelper.getDatePart(0));
            month = Integer.parseInt(BillHelper.getDatePart(1));
            year = Integer.parseInt(BillHelper.getDatePart(2));
        } else {
            // Marks the payment as already stored, so savePayment will not advance the last
            // payment id for it.
            isEditing = true;
            buyerId = InvoiceStorage.getPayBuyerId(this, paymentId);
            day = InvoiceStorage.getBillDatePart(this, paymentId, 0);
            month = InvoiceStorage.getBillDatePart(this, paymentId, 1);
            year = InvoiceStorage.getBillDatePart(this, paymentId, 2);
        }
        ActivityHelper.setupActionBar(this, Objects.requireNonNull(getSupportActionBar()),
                BillHelper.abbreviateText(BillRepository.getBuyerName(this, buyerId)), true, false);

        paymentDateText = findViewById(R.id.txtPaymentDate);
        amountInput = findViewById(R.id.etPaymentAmount);
        receiptNumberText = findViewById(R.id.etReceiptNumber);
        remarksInput = findViewById(R.id.etPaymentRemarks);
        ean13Radio = findViewById(R.id.radioEan13);
        saveButton = findViewById(R.id.txtSavePayment);
        shareReceiptButton = findViewById(R.id.txtShareReceipt);

        // No zero padding is added, so 5, 3 and 24 show as 5/3/2024.
        paymentDateText.setText(day + "/" + month + "/20" + year);
        paymentDateText.setOnClickListener(new ButtonClickListener(this, 4));
        // The watchers are added before the stored values are filled in, so they show the buttons
        // an edited payment needs.
        amountInput.addTextChangedListener(new PaymentAmountWatcher(this));
        receiptNumberText.addTextChangedListener(new PaymentFieldWatcher(this));
        if (isEditing) {
            amountInput.setText(String.valueOf(InvoiceStorage.getPayAmount(this, paymentId)));
            receiptNumberText.setText(InvoiceStorage.getReceiptNumber(this, paymentId));
            remarksInput.setText(InvoiceStorage.getRemarks(this, paymentId));
            // Only an exact "_EAN13" checks the radio. Any other stored value leaves it unchecked,
            // and savePayment then writes it back as "_CODE39".
            ean13Radio.setChecked(InvoiceStorage.getReceiptBarcodeType(this, paymentId).equals("_EAN13"));
        }
        saveButton.setOnClickListener(new BaseActionClickListener(this, 3));
        shareReceiptButton.setOnClickListener(new ReceiptClickListener(this, 1));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Writes every field of the payment under "pay_data" + id + "_" + buyer, its buyer under
     * "pay_data" + id + "BUYRId", a new id as the last payment id, raises the change counter and
     * adds the id to the buyer's comma-separated payment list once. The amount must be a whole
     * number; the save and share buttons show only when it is filled in.
     */
    public final void savePayment() {
        // Every per-field key shares this prefix: payment 7 of buyer 3 gives "pay_data7_3", and
        // its amount key is "pay_data7_3amount".
        String key = "pay_data" + paymentId + "_" + buyerId;
        // This key holds no buyer id, so the buyer can be looked up from the payment id alone.
        PrefsHelper.putInt(this, "SP_PAY", "pay_data" + paymentId + "BUYRId", buyerId);
        // parseInt throws NumberFormatException on an empty or non-integer amount, before any
        // later field is written; by then the buyer key above is already stored.
        PrefsHelper.putInt(this, "SP_PAY", key + "amount", Integer.parseInt(String.valueOf(amountInput.getText())));
        // The date is written through InvoiceStorage, the same class onCreate reads it back from.
        InvoiceStorage.setBillDatePart(this, paymentId, buyerId, 0, day);
        InvoiceStorage.setBillDatePart(this, paymentId, buyerId, 1, month);
        InvoiceStorage.setBillDatePart(this, paymentId, buyerId, 2, year);
        PrefsHelper.putString(this, "SP_PAY", key + "Remarks", String.valueOf(remarksInput.getText()));
        PrefsHelper.putString(this, "SP_PAY", key + "RECEIPT_NUMBER", String.valueOf(receiptNumberText.getText()));
        PrefsHelper.putString(this, "SP_PAY", key + "RECEIPT_BARCODE_TYPE", ean13Radio.isChecked() ? "_EAN13" : "_CODE39");
        // Already in the "_" key form, so ChangeLogActivity's one-off copy must pass it by.
        PrefsHelper.putBoolean(this, "SP_PAY", "IS_PAYMENT_MIGRATED" + paymentId, true);
        // Only the first save of a new payment records its id as the last one. A later save on the
        // same screen, or any save of an edit, leaves that id alone.
        if (!isEditing) {
            PrefsHelper.putInt(this, "SP_PAY", "pay_datapay_id", paymentId);
            isEditing = true;
        }
        // The counter is raised on every save, edits included.
        PrefsHelper.putInt(this, "SP_PAY", "pay_dataPAY_DATA_CHANGE_COUNTER", PaymentDataUtil.getChangeCounter(this) + 1);
        String payments = BuyerBillUtils.getPaymentListString(this, buyerId);
        // The list is split on commas and matched as whole ids: with "4,15", id 5 is not found and
        // gets added, while id 15 is not added again. An empty list splits into one empty item, so
        // a buyer's first id is always added.
        if (!Arrays.asList(payments.split(",")).contains(String.valueOf(paymentId))) {
            PrefsHelper.putString(this, "SP_BUYERS", "BUYR_data" + buyerId + "paymnt_lists",
                    BillHelper.formatPair(paymentId, payments, false));
        }
        Toast.makeText(this, "Payment saved", Toast.LENGTH_SHORT).show();
    }
}
