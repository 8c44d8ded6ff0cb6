/*
 * Shows the header form of one bill, either a new bill or one picked for editing, and fills it
 * from stored bill data, settings and buyer data. onCreate binds the views, attaches the listeners
 * from app.listeners and reads the "billSelctd" extra to choose the mode; that choice fixes
 * billId, buyerId and isEditing for the life of the activity. onResume rebuilds every visible
 * value from storage each time the screen returns: the title, the labels, the GST section, the
 * product-count choices and the saved bill values. Each listener is given this activity, whose
 * view and state fields are all public.
 */
package com.lanrafen.pharmainvoice;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;

import app.billing.BillHelper;
import app.invoice.BillSettings;
import app.listeners.BillBuyerClickListener;
import app.listeners.BillActionClickListener;
import app.listeners.BillAmountTextWatcher;
import app.listeners.BillProductCountListener;
import app.listeners.BillThemeCheckListener;
import app.listeners.DateSellerClickListener;

import helpers.ActivityHelper;
import app.util.DecimalInputFilter;

import java.util.Objects;

import data.BillRepository;

public class EnterBillData extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public EditText billNumberInput;
    public TextView billNumberLabel, billDateLabel;
    public TextView billDetails;
    public TextView editBuyerText, firstLine;
    public RadioButton gstRadio, nonGstRadio, creditRadio, cashRadio;
    public LinearLayout gstSection;
    public TextView saveButton;
    public Spinner productCountSpinner;
    public boolean isDirty = false;
    /**
     * The three count fields start at 5, 5 and 20, but onResume overwrites all of them from the
     * stored bill before they are shown.
     */
    public int firstCount = 5;
    public int secondCount = 5;
    public int thirdCount = 20;
    public ArrayAdapter<String> productCountAdapter;
    public int buyerId;
    public int billId;
    /**
     * Stays -1 until onResume reads the GST setting, so any code that runs before the first
     * onResume sees -1.
     */
    public int billType = -1;
    public boolean isEditing;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AdView mAdView;
        setContentView(R.layout.activity_enter_bill_data);

        mAdView = findViewById(R.id.avEditBill);
        firstLine = findViewById(R.id.txtFirstToLine);
        editBuyerText = findViewById(R.id.txtEditBuyer);
        billNumberLabel = findViewById(R.id.txtBillNumbLabel);
        billDateLabel = findViewById(R.id.txtBillDateLabel);
        billNumberInput = findViewById(R.id.etBillNo);
        billDetails = findViewById(R.id.etBillDD);
        creditRadio = findViewById(R.id.radioCred);
        cashRadio = findViewById(R.id.radioCash);
        nonGstRadio = findViewById(R.id.radioNonGST);
        gstRadio = findViewById(R.id.radioGST);
        gstSection = findViewById(R.id.layGSTsection);
        productCountSpinner = findViewById(R.id.spinNoProds);
        saveButton = findViewById(R.id.txtSaveData);

        // Both filters apply to every edit, so the bill number can never be longer than 8
        // characters, whatever DecimalInputFilter allows.
        billNumberInput.setFilters(new InputFilter[]{DecimalInputFilter.INSTANCE, new InputFilter.LengthFilter(8)});
        billNumberInput.addTextChangedListener(new BillAmountTextWatcher(this));
        billDetails.setOnClickListener(new DateSellerClickListener(this, 0));
        editBuyerText.setOnClickListener(new BillActionClickListener(this, 0));

        saveButton.setOnClickListener(new BillBuyerClickListener(this, 0));
        creditRadio.setOnCheckedChangeListener(new BillThemeCheckListener(this, 0));
        gstRadio.setOnCheckedChangeListener(new BillProductCountListener(this));
        // A missing extra and an explicit -1 both fall back to -1, so both open a new bill.
        if (getIntent().getIntExtra("billSelctd", -1) == -1) {
            // A new bill takes the id one past the value BillHelper.getBillId returns; for example
            // 12 gives 13.
            billId = BillHelper.getBillId(this) + 1;
            buyerId = getIntent().getIntExtra("BUYRSelctd", 1);
            isEditing = false;

            // Only a new bill enables the GST and non-GST radios here; in edit mode they keep
            // their layout state, and onResume hides their section anyway.
            gstRadio.setEnabled(true);
            nonGstRadio.setEnabled(true);
        } else {
            billId = getIntent().getIntExtra("billSelctd", 1);
            // In edit mode the buyer comes from the stored bill, and any "BUYRSelctd" extra is
            // ignored.
            buyerId = BillHelper.getBillBuyerId(this, billId);
            isEditing = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        final ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException here if the activity has no support action bar, before any
        // field is filled.
        Objects.requireNonNull(actionBar);
        String pageTitle;
        if (isEditing) {
            pageTitle = "edit " + BillHelper.getBillTypeName(this, billId, false);
        } else {
            pageTitle = "new " + BillSettings.getDocumentFileName(this, false, false, false);
        }

        ActivityHelper.setupActionBar(this, actionBar, pageTitle, true, false);

        // Read again on every resume, so a settings change made on another screen applies when the
        // user comes back.
        billType = BillSettings.getGstUserIndex(this);
        if (isEditing) {
            billNumberLabel.setText(BillHelper.getBillTypeName(this, billId, true) + " no.:");
            billDateLabel.setText(BillHelper.getBillTypeName(this, billId, true) + " date:");
            creditRadio.setText("Credit " + BillHelper.getBillTypeName(this, billId, false));
            cashRadio.setText("Cash " + BillHelper.getBillTypeName(this, billId, false));
        } else {
            billNumberLabel.setText(BillSettings.getDocumentFileName(this, false, false, true) + " no.:");
            billDateLabel.setText(BillSettings.getDocumentFileName(this, false, false, true) + " date:");
            creditRadio.setText("Credit " + BillSettings.getDocumentFileName(this, false, false, false));
            cashRadio.setText("Cash " + BillSettings.getDocumentFileName(this, false, false, false));
        }

        // A positive billType fixes the GST kind from settings, and an existing bill keeps its
        // stored kind, so the choice is offered only for a new bill while billType is 0 or less.
        if (isEditing || billType > 0) {
            gstSection.setVisibility(View.GONE);
        } else {
            gstSection.setVisibility(View.VISIBLE);

            gstRadio.setChecked(false);
            nonGstRadio.setChecked(true);
            // The stored flag follows, so a GST choice left unsaved earlier does not stay.
            BillHelper.setGstBill(this, billId, false);
        }

        // A new adapter is built on every resume, so the choices never pile up across resumes; the
        // clear below runs on an adapter that is already empty.
        productCountAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, android.R.id.text1);

        productCountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productCountSpinner.setAdapter(productCountAdapter);
        productCountAdapter.clear();

        int limit;
        // Example: billType 2 gives a limit of 18, and the loop adds 17 entries, "1 products" to
        // "17 products"; any other positive type gives 9 entries.
        if (billType > 0) {
            limit = billType == 2 ? 18 : 10;
        } else {
            // For a new bill with the section shown, the flag was cleared just above, so this call
            // reads it after that write.
            limit = BillHelper.isGstBill(this, billId) ? 18 : 10;
        }

        // The loop starts at 1 and stops before limit, so position 0 holds "1 products" and the
        // spinner position equals the count minus one.
        for (int i = 1; i < limit; i++) {
            productCountAdapter.add(i + " products");
        }

        productCountAdapter.notifyDataSetChanged();

        firstCount = BillHelper.getBillDatePart(this, billId, 0);
        secondCount = BillHelper.getBillDatePart(this, billId, 1);
        thirdCount = BillHelper.getBillDatePart(this, billId, 2);
        int billNumber = BillHelper.getBillNo(this, billId);
        // A stored bill number of 0 is shown as an empty field rather than as "0".
        billNumberInput.setText("" + (billNumber == 0 ? "" : billNumber));
        // The third part is joined as text after a literal "20", not added as a number.
        billDetails.setText("" + firstCount + " / " + secondCount + " / " + "20" + thirdCount);
        String address = BillRepository.getBuyerName(this, buyerId) + ", " + BillRepository.getBuyerAddress(this, buyerId);
        firstLine.setText(address);
        // The stored count is used directly as a position, and it must be lower than the number of
        // entries added above.
        productCountSpinner.setSelection(BillHelper.getBillProductCount(this, billId));
        creditRadio.setChecked(BillHelper.isBillCredit(this, billId));
        // Cash is always set to the opposite of credit, so exactly one of the two radios ends up
        // checked.
        cashRadio.setChecked(!BillHelper.isBillCredit(this, billId));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation and the home menu item both go through onBackPressed, so both behave like
        // the Back button.
        onBackPressed();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


}
