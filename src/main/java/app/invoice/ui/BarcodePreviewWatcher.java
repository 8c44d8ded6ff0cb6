/*
 * After every edit, rebuilds the seller's avatar drawable from the whole current field text and
 * the activity's seller id, and shows it in the activity's image view; the other two callbacks do
 * nothing.
 */
package app.invoice.ui;

import android.text.Editable;
import android.text.TextWatcher;

import avatar.AvatarDrawable;

import com.lanrafen.pharmainvoice.buyers.EnterSellerActivity;

public final class BarcodePreviewWatcher implements TextWatcher {


    public final EnterSellerActivity activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String gstinString = s.toString();
        // The full text is used, not only the changed range, so the image always matches the
        // field.
        AvatarDrawable letterDrawable = SellerDataUtil.createBarcode(gstinString, activity.sellerId);
        activity.dpImage.setImageDrawable(letterDrawable);

    }

    public BarcodePreviewWatcher(EnterSellerActivity activity) {
        this.activity = activity;
    }

}
