/*
 * Handles clicks for two screens, picked by the kind passed in. Kind 0 hides the keyboard, copies
 * every field of the distributor details form into the SP_BILLS preferences, and closes the
 * screen. Any other kind starts AddSignature from the signature activity. The activity is cast
 * only when a click arrives, so a kind that does not match the activity raises a
 * ClassCastException at click time, not at construction.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.util.ClickUtils;
import helpers.PrefsHelper;
import com.lanrafen.pharmainvoice.AddSignature;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.DistributorDetailsActivity;
import com.lanrafen.pharmainvoice.MySignatureActivity;

/**
 * Kind 0 saves the distributor details form; any other kind opens AddSignature. The activity must
 * be the subclass that kind casts to.
 */
public final class DistributorSignatureClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: only 0 is special, and every other value, negatives included,
     * opens AddSignature.
     */
    public final int kind;
    public final BaseActivity activity;

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                final DistributorDetailsActivity activity1 = ((DistributorDetailsActivity) activity);
                // The clicked view is used to hide the keyboard before any value is read or
                // written.
                ClickUtils.hideKeyboard(activity1, v);

                // Each field is read at click time and written to SP_BILLS under a fixed key.
                // Every write below uses the same file name.
                PrefsHelper.putString(activity1, "SP_BILLS", "bill_datafixedEntreprize", String.valueOf(activity1.businessNameInput.getText()));
                PrefsHelper.putString(activity1, "SP_BILLS", "bill_datafixedEntreprizeType", String.valueOf(activity1.businessTypeInput.getText()));

                // Address lines are stored as typed; only the business name and type also get
                // title-cased Spread copies.
                PrefsHelper.putString(activity1, "SP_BILLS", "bill_datafixedAddr1", String.valueOf(activity1.addressLine1Input.getText()));
                PrefsHelper.putString(activity1, "SP_BILLS", "bill_datafixedAddr2", String.valueOf(activity1.addressLine2Input.getText()));

                // The Spread keys hold title-cased copies of the same two inputs, so they are
                // rewritten whenever the raw values are.
                PrefsHelper.putString(activity1, "SP_BILLS", "bill_datafixedEntreprizeSpread", activity1.toTitleCase(String.valueOf(activity1.businessNameInput.getText())));
                PrefsHelper.putString(activity1, "SP_BILLS", "bill_datafixedDistributorsSpread", activity1.toTitleCase(String.valueOf(activity1.businessTypeInput.getText())));

                // This key stores the business type text again, the same value as
                // bill_datafixedEntreprizeType.
                PrefsHelper.putString(activity1, "SP_BILLS", "bill_datafixedDistributors", String.valueOf(activity1.businessTypeInput.getText()));

                // Empty fields are written too, as empty strings; nothing here checks that a field
                // is filled in.
                PrefsHelper.putString(activity1, "SP_BILLS", "bill_datafixedJurisCity", String.valueOf(activity1.jurisdictionInput.getText()));
                PrefsHelper.putString(activity1, "SP_BILLS", "bill_datafixedCountry", String.valueOf(activity1.countryInput.getText()));
                PrefsHelper.putString(activity1, "SP_BILLS", "bill_datafixedFormDetail", String.valueOf(activity1.formDetailsInput.getText()));

                // GST, email, website, phone and DL number are saved with no format check.
                PrefsHelper.putString(activity1, "SP_BILLS", "bill_datafixedYourGST", String.valueOf(activity1.gstInput.getText()));
                PrefsHelper.putString(activity1, "SP_BILLS", "bill_datafixedYourEmail", String.valueOf(activity1.emailInput.getText()));
                PrefsHelper.putString(activity1, "SP_BILLS", "bill_datafixedYourWebsite", String.valueOf(activity1.websiteInput.getText()));

                PrefsHelper.putString(activity1, "SP_BILLS", "bill_datafixedYourPhone", String.valueOf(activity1.phoneInput.getText()));
                PrefsHelper.putString(activity1, "SP_BILLS", "bill_datafixedYourDLNo", String.valueOf(activity1.dlNumberInput.getText()));

                // The spinner position is stored, not its label, so reordering the currency list
                // changes what saved values mean.
                final int currency = activity1.currencySpinner.getSelectedItemPosition();

                // With nothing selected, getSelectedItemPosition returns
                // AdapterView.INVALID_POSITION (-1), and that value is what gets stored.
                PrefsHelper.putInt(activity1, "SP_BILLS", "bill_datafixedCurrency", currency);

                // The activity finishes only after every value has been written.
                activity1.finish();
                return;
            }
            default: {
                // This branch ignores the clicked view and saves nothing.
                final MySignatureActivity signatureActivity = ((MySignatureActivity) activity);
                // AddSignature is started on top without finishing this activity, so going back
                // returns here.
                signatureActivity.startActivity(new Intent(signatureActivity, AddSignature.class));
                return;
            }
        }
    }

    /**
     * The arguments come as activity then kind, the reverse of the field order.
     */
    public DistributorSignatureClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
