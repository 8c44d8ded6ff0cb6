/*
 * Saves a checked state to the bills preference store and picks the key by kind. Kind 0 records a
 * flag for one bill, keyed by the bill id. Any other value stores the app theme setting and
 * applies night mode at once. The activity is cast in each branch, so each kind needs its matching
 * activity type.
 */
package app.listeners;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.EnterBillData;
import com.lanrafen.pharmainvoice.SettingsActivity;
import helpers.PrefsHelper;

public final class BillThemeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final BaseActivity activity;
    public final int kind;

    public BillThemeCheckListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0: {
                final EnterBillData activity=(EnterBillData) this.activity;

                PrefsHelper.putBoolean(activity, "SP_BILLS",
                        "bill_data" + activity.billId + "billCreditOrCash", isChecked);
                break;
            }

            default: {
                SettingsActivity activity=(SettingsActivity) this.activity;

                PrefsHelper.putBoolean(activity, "SP_BILLS", "app_theme", isChecked);
                AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
            }
        }
    }
}
