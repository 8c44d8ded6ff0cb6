/*
 * Refreshes the buyer avatar on EnterBuyerActivity whenever the watched text field changes,
 * building the drawable from the current text and the activity's buyerId.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanrafen.pharmainvoice.EnterBuyerActivity;

import app.invoice.ui.BuyerBillUtils;
import avatar.AvatarDrawable;

public final class BarcodePreviewWatcher implements TextWatcher {
    public final EnterBuyerActivity activity;

    @Override
    public final void afterTextChanged(Editable arg0) {
        // Runs after every edit, including one that empties the field, so the avatar always
        // reflects the whole current text rather than only the changed span.
        AvatarDrawable avatarDrawable = BuyerBillUtils.buildAvatar(arg0.toString(), activity.buyerId, 16);
        activity.avatarImage.setImageDrawable(avatarDrawable);
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    public BarcodePreviewWatcher(EnterBuyerActivity moreBuyerData) {
        activity = moreBuyerData;
    }
}
