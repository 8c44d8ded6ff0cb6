/*
 * Acts on each click only if the radio ends up checked. It then writes type 2 for
 * activity.sellerId through BillRepository at once and changes the hint of the number field.
 */
package bills;

import android.view.View;

import com.lanrafen.pharmainvoice.buyers.EnterSellerActivity;

import data.BillRepository;

/**
 * The seller form's Aadhaar radio: when checked, stores tax-id type 2 for the seller and asks
 * for an Aadhaar number. kind is the caller's listener kind; 1 is the only one.
 */
public final class AdhRadioClickListener implements View.OnClickListener {
    public final EnterSellerActivity activity;
    public final int kind;

    public AdhRadioClickListener(EnterSellerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (activity.adhRadio.isChecked()) {
            BillRepository.setSellerType(activity, activity.sellerId, 2);
            activity.gstNumber.setHint("Enter Aadhaar number");
        }
    }
}
