package app.listeners;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.EnterBuyerActivity;
import com.lanrafen.pharmainvoice.NewHomeActivity;
import com.lanrafen.pharmainvoice.ProductsActivity;
import com.lanrafen.pharmainvoice.bills.ChooseBillBatchActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvDataActivity;

import data.BillRepository;
import app.daldatix.view.PurchDateSetListener;

/**
 * The target type depends on action. A mismatched target throws ClassCastException.
 */
public final class ButtonClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View arg0) {
        switch (action) {
            case 0:
                // GST Button click logic
                EnterBuyerActivity a = (EnterBuyerActivity) target;
                // Acts only while the GST radio is checked. It stores buyer type 0 and sets
                // isDirty, so the next save also updates the recent-buyers list.
                if(a.gstRadio.isChecked()) {
                    BillRepository.setIdType(a, a.buyerId, 0);
                    a.gstNumberInput.setHint("Enter GSTIN number");
                    a.isDirty = true;
                }
                break;
            case 1:
                // Open products
                NewHomeActivity home = (NewHomeActivity) target;
                home.startActivity(new Intent(home, ProductsActivity.class));
                break;
            case 2:
                // Open product details button click logic
                ChooseBillBatchActivity.BatchAdapter batchAdapter = (ChooseBillBatchActivity.BatchAdapter) target;
                // The last two arguments are always empty strings from this button.
                batchAdapter.openProductDetails(batchAdapter.selectedProd, batchAdapter.billIndex,
                        batchAdapter.prodNumber, "", "");
                break;
            default:
                // Pick purchase date
                EnterPurchInvDataActivity invoiceActivity = (EnterPurchInvDataActivity) target;
                // DatePickerDialog expects a full year and a 0-based month, so invDateYear is offset
                // by 2000 and totalQty reduced by 1. For example, 24 and 3 open on year 2024,
                // month index 2. numProducts is passed as the day.
                new DatePickerDialog(invoiceActivity, new PurchDateSetListener(invoiceActivity),
                        invoiceActivity.invDateYear + 2000, invoiceActivity.totalQty - 1,
                        invoiceActivity.numProducts).show();
                break;
        }
    }

    public ButtonClickDispatcher(Object targ, int number) {
        action = number;
        target = targ;
    }
}
