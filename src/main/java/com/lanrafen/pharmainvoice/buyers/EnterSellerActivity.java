/*
 * Form for adding a new seller or editing a stored one. onCreate binds the fields and radio
 * buttons and attaches their listeners. It then uses the "SELLER_SELECTED" extra to decide whether
 * the id is new, and fills every field from the values stored for that id. Most of those values
 * come from the "SP_SELLERS" preferences under keys built as "_SELLER_DATA" + id + field name. The
 * stored tax-id choice picks which of the GST, PAN and ADH radios is checked, and onResume titles
 * the action bar with the seller name or "New Seller".
 */
package com.lanrafen.pharmainvoice.buyers;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import app.listeners.BaseActionClickListener;
import app.listeners.ButtonClickListener;

import bills.AdhRadioClickListener;

import java.util.Objects;

import app.invoice.ui.SellerDataUtil;
import app.invoice.ui.ReceiptClickListener;
import app.invoice.ui.ClearButtonWatcher;
import app.invoice.ui.BarcodePreviewWatcher;

import helpers.AdHelper;
import helpers.PrefsHelper;
import helpers.ActivityHelper;

import avatar.AvatarDrawable;

import data.BillRepository;

public class EnterSellerActivity extends BaseActivity {

    // true when an existing seller is edited, false when a new seller is added
    public boolean isExistingSeller = false;
    /**
     * Fallback for the stored tax-id choice; 0 matches no case in the switch below, so GST ends up
     * checked.
     */
    public static final int DEFAULT_VALUE = 0;

    public EditText sellerName;
    public EditText nickName;
    public EditText addressLine2;
    public EditText dlNumber;
    public EditText gstNumber;
    public EditText email;
    public EditText phoneNumber;
    public RadioButton gstRadio;
    public RadioButton panRadio;
    public RadioButton adhRadio;
    public TextView saveButton;
    public ImageView dpImage;
    /**
     * One past the current seller count for a new seller, otherwise the id passed in the intent.
     */
    public int sellerId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_seller);
        AdHelper.loadBanner(findViewById(R.id.avEditSell));
        dpImage = findViewById(R.id.sellerDpMain);
        sellerName = findViewById(R.id.etSellerName);
        email = findViewById(R.id.etSellerEmail);
        phoneNumber = findViewById(R.id.etSellerPhNo);
        nickName = findViewById(R.id.etSellerNickName);
        addressLine2 = findViewById(R.id.etSellerAddressLine2);
        dlNumber = findViewById(R.id.etSellerDLno);
        gstNumber = findViewById(R.id.etSellerGSTNo);
        RadioGroup radioGroup = findViewById(R.id.radioSellerGroup);
        gstRadio = findViewById(R.id.radioSellerGST);
        panRadio = findViewById(R.id.radioSellerPAN);
        adhRadio = findViewById(R.id.radioSellerADH);

        saveButton = findViewById(R.id.txtSellerSaveData);
        // Saving is left to the listeners attached here; this activity itself writes nothing back
        // to storage.
        saveButton.setOnClickListener(new ButtonClickListener(this, 3));
        gstRadio.setOnClickListener(new BaseActionClickListener(this, 2));
        panRadio.setOnClickListener(new ReceiptClickListener(this, 0));
        adhRadio.setOnClickListener(new AdhRadioClickListener(this, 1));

        // Without a seller id a new seller is being added
        int sellerIdParam = getIntent().getIntExtra("SELLER_SELECTED", -1);
        if (sellerIdParam == -1) {

            // With 4 sellers stored, a new seller gets id 5.
            sellerId = BillRepository.getSellerCount(this)+1;
            isExistingSeller = false;

        } else {

            // The extra is known to be present here, so the default of 1 is never used and the id
            // equals sellerIdParam.
            sellerId = getIntent().getIntExtra("SELLER_SELECTED", 1);
            isExistingSeller = true;

        }

        String sellerName = BillRepository.getSellerName(EnterSellerActivity.this, this.sellerId);

        // These preference reads return "" (or DEFAULT_VALUE for the int) when nothing is stored
        // for this id, as for a new seller.
        String nickName = PrefsHelper.getPrefs(this, "SP_SELLERS").getString("_SELLER_DATA" + this.sellerId + "nick_name", "");
        String dlNo = PrefsHelper.getPrefs(this, "SP_SELLERS").getString("_SELLER_DATA" + this.sellerId + "dlno", "");
        String gstNo = PrefsHelper.getPrefs(this, "SP_SELLERS").getString("_SELLER_DATA" + this.sellerId + "gstno", "");
        int billGSTPANAADH = PrefsHelper.getPrefs(this, "SP_SELLERS").getInt("_SELLER_DATA" + this.sellerId + "billGSTPANAADH", DEFAULT_VALUE);

        // 1 selects PAN and 2 selects ADH; any other value, including the default 0, selects GST,
        // and each case sets all three buttons so exactly one is checked.
        switch (billGSTPANAADH) {
            case 1: {
                this.gstRadio.setChecked(false);
                this.panRadio.setChecked(true);
                adhRadio.setChecked(false);
                break;
            }
            case 2: {
                this.gstRadio.setChecked(false);
                this.panRadio.setChecked(false);
                adhRadio.setChecked(true);
                break;
            }
            default: {
                this.gstRadio.setChecked(true);
                this.panRadio.setChecked(false);
                adhRadio.setChecked(false);
            }

        }
        this.sellerName.setText(sellerName);
        // The watcher is added after setText, so filling the field with the stored name does not
        // trigger it; the same order is kept for the nick name field.
        this.sellerName.addTextChangedListener(new ClearButtonWatcher(this));
        // An empty stored nick name falls back to the value from BillRepository.
        if (nickName.equals("")) {
            nickName = BillRepository.getSellerNickName(EnterSellerActivity.this, this.sellerId);
        }
        this.nickName.setText(nickName);
        this.nickName.addTextChangedListener(new BarcodePreviewWatcher(EnterSellerActivity.this));
        // The avatar is built from the stored nick name and id for an existing seller, and from
        // "NEW" and the reserved id for a new one.
        AvatarDrawable barcodeScale = isExistingSeller ? SellerDataUtil.createBarcode(BillRepository.getSellerNickName(this, this.sellerId), this.sellerId) : SellerDataUtil.createBarcode("NEW", this.sellerId);
        dpImage.setImageDrawable(barcodeScale);
        this.addressLine2.setText(BillRepository.getSellerAddress2(EnterSellerActivity.this, this.sellerId));
        this.email.setText(PrefsHelper.getPrefs(this, "SP_SELLERS").getString("_SELLER_DATA" + this.sellerId + "email_addrrss", ""));
        this.phoneNumber.setText(PrefsHelper.getPrefs(this, "SP_SELLERS").getString("_SELLER_DATA" + this.sellerId + "phone_number", ""));
        this.dlNumber.setText(dlNo);
        this.gstNumber.setText(gstNo);


    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        // Only edits of an existing seller get the toast; back navigation goes ahead either way,
        // dropping the typed values.
        if (isExistingSeller) {
            Toast.makeText(EnterSellerActivity.this, "Changes Not Saved", Toast.LENGTH_SHORT).show();
        }
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home button goes through onBackPressed, so it shows the same toast.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException if the theme provides no action bar.
        Objects.requireNonNull(actionBar);
        String title = isExistingSeller ? BillRepository.getSellerName(EnterSellerActivity.this, this.sellerId) : "New Seller";
        ActivityHelper.setupActionBar(this, actionBar, title, true, false);
    }
}
