/*
 * Another action-coded click handler, shared by screens that each cast the activity to their own
 * type. Action 0 reads the signature bitmap on the calling thread and hands it to a
 * SignatureSaver. The saver runs on a fresh single-thread executor and gets a Handler on the main
 * looper. Other codes show the calculator, set the seller type for GST, save a payment, open
 * product entry for a bill, or by default open seller choice for a new purchase invoice.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.lanrafen.pharmainvoice.AddSignature;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.EnterBillProdDetails;
import com.lanrafen.pharmainvoice.HomeActivity;
import com.lanrafen.pharmainvoice.buyers.ChooseSellerActivity;
import com.lanrafen.pharmainvoice.buyers.EnterSellerActivity;
import com.lanrafen.pharmainvoice.payments.PaymentMakeActivity;
import com.lanrafen.pharmainvoice.products.ChooseProductActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.PurchInvListActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import data.BillRepository;
import app.util.ClickUtils;

public class BaseActionClickListener implements View.OnClickListener {
    public final int action;
    public final BaseActivity activity;

    public BaseActionClickListener(BaseActivity activity,int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                final Bitmap signatureBitmap = ((AddSignature) activity).signaturePad.getSignatureBitmap();
                // A new executor is made per click; shutdown right after execute still lets the
                // submitted saver run to completion but accepts no further tasks, so the thread
                // ends once saving is done.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                executor.execute(new SignatureSaver((AddSignature) activity,signatureBitmap,handler));
                executor.shutdown();
                break;
            case 1:
                ClickUtils.showCalculator((HomeActivity) activity);
                break;
            case 2:
                // Seller type 0 is only set when the GST radio is checked; an unchecked radio
                // changes nothing here.
                if (((EnterSellerActivity) activity).gstRadio.isChecked()) {
                    BillRepository.setSellerType(activity, ((EnterSellerActivity) activity).sellerId, 0);
                    ((EnterSellerActivity) activity).gstNumber.setHint("Enter GSTIN number");
                }
                break;
            case 3:
                ((PaymentMakeActivity) activity).savePayment();
                break;
            case 4:
                final ChooseProductActivity chooseProduct = (ChooseProductActivity) activity;
                // PROD_SELECTED -1 opens the product details form with no existing product chosen
                // for this bill and product number; finishing afterwards takes the chooser off the
                // back stack.
                chooseProduct.startActivity(new Intent(chooseProduct, EnterBillProdDetails.class).putExtra("bilId", chooseProduct.billId)
                        .putExtra("prodNo", chooseProduct.productNo).putExtra("PROD_SELECTED", -1));
                chooseProduct.finish();
                break;

            default:
                ((PurchInvListActivity) activity).startActivity(new Intent(activity, ChooseSellerActivity.class)
                        .putExtra("PURPOSE", "IS_FOR_NewInv"));
        }
    }

}
