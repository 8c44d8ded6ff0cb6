/*
 * Creates a new buyer or shows an existing one for editing, using the "BUYRSelctd" extra to choose
 * the mode and the buyer id. onCreate loads a banner ad, binds the fields and attaches listeners
 * from app.listeners, then fills every field from BillRepository, except the nick name, which is
 * read first from the "SP_BUYERS" preferences. The taxpayer type chooses which of the three radios
 * is checked, and the avatar is built from the nick name for an existing buyer or from "NEW" for a
 * new one. onBackPressed and isFieldChanged both depend on the buyerId chosen in onCreate, and
 * onResume sets the title on each return to the screen.
 */
package com.lanrafen.pharmainvoice;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;

import app.invoice.ui.BuyerBillUtils;
import app.listeners.AboutBuyerClickListener;
import app.listeners.AboutPurchaseClickListener;
import app.listeners.BuyerNotesClickListener;
import app.listeners.BarcodePreviewWatcher;
import app.listeners.ButtonClickDispatcher;
import app.listeners.ClearButtonVisibilityWatcher;

import avatar.AvatarDrawable;

import helpers.ActivityHelper;
import helpers.AdHelper;
import helpers.PrefsHelper;

import java.util.Objects;

import data.BillRepository;

public class EnterBuyerActivity extends BaseActivity {

    public static final int DEFAULT_ID = 0;
    public EditText nameInput, emailInput, addressLine2Input, phoneInput, drivingLicenseInput, gstNumberInput, nickNameInput;
    public RadioButton gstRadio, panRadio, aadhaarRadio;
    public TextView saveButton;
    public ImageView avatarImage;
    public int buyerId;
    /**
     * onBackPressed reads both flags, and the unsaved warning appears only when both are true.
     */
    public boolean isDirty = false, isExistingBuyer = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_buyer);

        final AdView mAdView = findViewById(R.id.avEditCus);
        AdHelper.loadBanner(mAdView);
        avatarImage = findViewById(R.id.buyrDpMain);
        nameInput = findViewById(R.id.etBuyerName);
        emailInput = findViewById(R.id.etBuyerEmail);
        phoneInput = findViewById(R.id.etBuyerPhNo);
        nickNameInput = findViewById(R.id.etBuyerNickName);
        addressLine2Input = findViewById(R.id.etBuyerAddressLine2);
        drivingLicenseInput = findViewById(R.id.etBuyerDLno);
        gstNumberInput = findViewById(R.id.etBuyerGSTNo);
        gstNumberInput = findViewById(R.id.etBuyerGSTNo);
        RadioGroup taxpayerRadio = findViewById(R.id.radioBuyrGroup);
        gstRadio = findViewById(R.id.radioBuyerGST);
        panRadio = findViewById(R.id.radioBuyerPAN);
        aadhaarRadio = findViewById(R.id.radioBuyerADH);
        saveButton = findViewById(R.id.txtBuyerSaveData);

        saveButton.setOnClickListener(new BuyerNotesClickListener(this, 0));
        gstRadio.setOnClickListener(new ButtonClickDispatcher(this, 0));
        panRadio.setOnClickListener(new AboutBuyerClickListener(this, 1));
        aadhaarRadio.setOnClickListener(new AboutPurchaseClickListener(this, 1));

        if (getIntent().getIntExtra("BUYRSelctd", -1) == -1) {
            // A new buyer takes the id one past the stored buyer count; for example 4 buyers give
            // id 5.
            buyerId = BillRepository.getBuyerCount(this) + 1;
            isExistingBuyer = false;
        } else {
            buyerId = getIntent().getIntExtra("BUYRSelctd", 1);
            isExistingBuyer = true;
        }

        String byuerName = BillRepository.getBuyerName(this, buyerId);
        SharedPreferences prefs = PrefsHelper.getPrefs(this, "SP_BUYERS");
        // Example: buyer 5 reads the key "BUYR_data5nick_name", and a missing key gives "".
        String nickName = prefs.getString("BUYR_data" + buyerId + "nick_name", "");

        String drivinNo = BillRepository.getBuyerDlNo(this, buyerId);
        String gstNo = BillRepository.getBuyerTaxId(this, buyerId);
        int taxpayerSelected = BillRepository.getBuyerType(this, buyerId);
//            taxpayerType-1 means PAN no.
//            taxpayerType-2 means aadhaar no.
        switch (taxpayerSelected) {
            case 1: {

                gstRadio.setChecked(false);
                panRadio.setChecked(true);
                aadhaarRadio.setChecked(false);
                break;
            }
            case 2: {

                gstRadio.setChecked(false);
                panRadio.setChecked(false);
                aadhaarRadio.setChecked(true);
                break;
            }
            default:
            case 0: {

                gstRadio.setChecked(true);
                panRadio.setChecked(false);
                aadhaarRadio.setChecked(false);
                break;
            }
        }
        nameInput.setText(byuerName);
        // The watcher is attached after the name is set, so loading the stored name does not
        // trigger it.
        nameInput.addTextChangedListener(new ClearButtonVisibilityWatcher(this));
        // The nick name stored in preferences wins; BillRepository's nick name is used only when
        // the stored one is empty.
        nickNameInput.setText(nickName.equals("") ? BillRepository.getNickName(this, buyerId) : nickName);
        nickNameInput.addTextChangedListener(new BarcodePreviewWatcher(this));
        AvatarDrawable avatar;
        // The avatar of an existing buyer is built from BillRepository's nick name, not from the
        // preference value shown in the field above.
        if (isExistingBuyer) {
            avatar = BuyerBillUtils.buildAvatar(BillRepository.getNickName(this, buyerId), buyerId, 16);
        } else {
            avatar = BuyerBillUtils.buildAvatar("NEW", buyerId, 16);
        }
        avatarImage.setImageDrawable(avatar);
        addressLine2Input.setText(BillRepository.getBuyerAddress(this, buyerId));
        emailInput.setText(BillRepository.getBuyerEmail(this, buyerId));
        phoneInput.setText(BillRepository.getBuyerPhone(this, buyerId));
        drivingLicenseInput.setText(drivinNo);
        gstNumberInput.setText(gstNo);

    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        // A new buyer never gets this warning, even when isDirty is set.
        if (isExistingBuyer && isDirty) {
            Toast.makeText(this, "Data Not Saved", Toast.LENGTH_SHORT).show();
        }

        super.onBackPressed();
    }

    /**
     * Compares the field text with the value stored under "BUYR_data" plus buyerId plus the given
     * suffix, and reports true when they differ. A missing key counts as "", so an empty field
     * with no stored value is not reported as changed. Example: buyer 5 with suffix "nick_name"
     * reads "BUYR_data5nick_name".
     */
    public final boolean isFieldChanged(EditText view, String categBuyerData) {
        String currentText = String.valueOf(view.getText());
        final String buildKey = "BUYR_data" + buyerId + categBuyerData;
        SharedPreferences prefs = PrefsHelper.getPrefs(this, "SP_BUYERS");
        String SP_defaultText = prefs.getString(buildKey, "");
        return !(currentText.equals(SP_defaultText));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Only the home item is handled here, by acting like Back; every other item goes to the
        // superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        final ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        // The title is set on every resume, so it shows the stored name each time the screen
        // returns; a new buyer always gets "New Customer".
        String toolBarTitle = !isExistingBuyer ? "New Customer" : BillRepository.getBuyerName(this, buyerId);
        ActivityHelper.setupActionBar(this, actionBar, toolBarTitle, true, false);
    }
}
