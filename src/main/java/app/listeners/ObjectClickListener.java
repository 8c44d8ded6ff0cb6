/*
 * Click listener whose action picks one of four behaviours on the target: resetting the signature
 * screen, a home click, opening EnterBuyerActivity for a new buyer, or opening the stock list from
 * the purchase invoice list. The target must be the type its action casts to.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.AddSignature;
import com.lanrafen.pharmainvoice.EnterBuyerActivity;
import com.lanrafen.pharmainvoice.HomeActivity;
import com.lanrafen.pharmainvoice.StockListActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.PurchInvListActivity;

import app.util.ClickUtils;
import helpers.PrefsHelper;
import app.invoice.ui.MonthBillsFragment;

public final class ObjectClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View arg0) {
        switch (action) {
            case 0:
                // Clear Signature button click logic
                AddSignature a = (AddSignature) target;
                // Stores an empty string as the saved signature, then shows the pad and hides the
                // preview.
                PrefsHelper.putString(a, "SP_SIGN", "Signature.png", "");
                a.signaturePad.setVisibility(View.VISIBLE);
                a.signatureView.setVisibility(View.GONE);
                // Both buttons stay disabled until SignatureListener sees a new signature and
                // enables them, and it disables them again on clear.
                a.saveButton.setEnabled(false);
                a.clearButton.setEnabled(false);
                a.signaturePad.setOnSignedListener(new SignatureListener(a));
                a.saveButton.setOnClickListener(new BaseActionClickListener(a, 0));
                break;
            case 1:
                HomeActivity home = (HomeActivity) target;
                ClickUtils.handleHomeClick(home);
                break;
            case 2:
                // Add new buyer
                MonthBillsFragment f = (MonthBillsFragment) target;
                f.startActivity(new Intent(f.getContext(),
                        EnterBuyerActivity.class).putExtra("BUYRSelctd",
                        -1));
                break;
            // Every action other than 0, 1 and 2 lands here.
            default:
                // Open stock list
                PurchInvListActivity invoiceList = (PurchInvListActivity) target;
                invoiceList.startActivity(new Intent(invoiceList, StockListActivity.class));
                break;
        }
    }

    public ObjectClickListener(Object targ, int number) {
        action = number;
        target = targ;
    }
}
