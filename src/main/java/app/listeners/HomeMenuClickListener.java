/*
 * Routes taps on the home screen's menu. Each listener is built with a section and row, which are
 * joined into a key such as "4_1" and matched against a fixed table. Most keys start an activity,
 * some with a string extra naming the purpose the target should open for. Others show the
 * calculator dialog or call ClickUtils helpers. An unmatched key does nothing.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.maltaisn.calcdialog.CalcDialog;
import com.lanrafen.pharmainvoice.AboutUs;
import com.lanrafen.pharmainvoice.DistributorDetailsActivity;
import com.lanrafen.pharmainvoice.GstCalculatorActivity;
import com.lanrafen.pharmainvoice.HomeActivity;
import com.lanrafen.pharmainvoice.LedgerActivity;
import com.lanrafen.pharmainvoice.MySignatureActivity;
import com.lanrafen.pharmainvoice.PartiesActivity;
import com.lanrafen.pharmainvoice.ProductsActivity;
import com.lanrafen.pharmainvoice.SettingsActivity;
import com.lanrafen.pharmainvoice.StockListActivity;
import com.lanrafen.pharmainvoice.backup.DataBackupActivity;
import com.lanrafen.pharmainvoice.bills.BillsListActivity;
import com.lanrafen.pharmainvoice.buyers.ChooseBuyerActivity;
import com.lanrafen.pharmainvoice.buyers.ChooseSellerActivity;
import com.lanrafen.pharmainvoice.payments.ChoosePaymentTypeActivity;
import com.lanrafen.pharmainvoice.payments.PaymentsActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.PurchInvListActivity;
import com.lanrafen.pharmainvoice.reports.PartyMonthSalesActivity;
import com.lanrafen.pharmainvoice.reports.PartyProductSalesActivity;
import com.lanrafen.pharmainvoice.reports.ProductSalesActivity;
import com.lanrafen.pharmainvoice.reports.ReportsMenuActivity;
import com.lanrafen.pharmainvoice.utils.DeveloperActivity;
import com.lanrafen.pharmainvoice.utils.NotesActivity;

import app.util.ClickUtils;

/**
 * Section and row are fixed at construction, so each menu cell needs its own listener instance.
 */
public final class HomeMenuClickListener implements View.OnClickListener {public final HomeActivity activity;public final int section,row;public HomeMenuClickListener(HomeActivity activity,int section,int row){this.activity=activity;this.section=section;this.row=row;}
    /**
     * The key is section + "_" + row, so section 1 row 0 gives "1_0" and opens the buyer chooser
     * with the bill extra. The separator keeps section 1 row 10 ("1_10") apart from section 11 row
     * 0 ("11_0"). i stays null unless a case sets it.
     */
    @Override
    public final void onClick(View v) {final String key=section+"_"+row;Intent i = null;switch(key){case "1_0": i=new Intent(activity,ChooseBuyerActivity.class).putExtra("IS_FOR_BILL_OR_PAYMENT","IS_FOR_BILL"); break;
            case "1_1": i=new Intent(activity,BillsListActivity.class); break;
            // Section 2 covers purchase invoices: row 0 opens the seller chooser with a PURPOSE
            // extra for a new invoice, and row 1 lists existing ones.
            case "2_0": i=new Intent(activity,ChooseSellerActivity.class).putExtra("PURPOSE","IS_FOR_NewInv"); break;
            case "2_1": i=new Intent(activity,PurchInvListActivity.class); break;
            case "3_0": i=new Intent(activity,ChoosePaymentTypeActivity.class); break;
            case "3_1": i=new Intent(activity,PaymentsActivity.class); break;
            // Rows 0 and 1 open the same ProductsActivity. Only the PURPOSE extra for creating a
            // product tells them apart, since row 1 sends no extra.
            case "4_0": i=new Intent(activity,ProductsActivity.class).putExtra("PURPOSE","PURP_CREATE_PRODUCT"); break;
            case "4_1": i=new Intent(activity,ProductsActivity.class); break;
            // Section 5 opens PartiesActivity in three ways: with a create-seller purpose, with a
            // create-customer purpose, or with no extra at all.
            case "5_0": i=new Intent(activity,PartiesActivity.class).putExtra("PURPOSE","PURP_CREATE_SELLER"); break;
            case "5_1": i=new Intent(activity,PartiesActivity.class).putExtra("PURPOSE","PURP_CREATE_CUSTOMER"); break;
            case "5_2": i=new Intent(activity,PartiesActivity.class); break;
            case "6_0": i=new Intent(activity,DistributorDetailsActivity.class); break;
            case "6_1": i=new Intent(activity,MySignatureActivity.class); break;
            case "6_2": i=new Intent(activity,LedgerActivity.class); break;
            case "7_0": i=new Intent(activity,GstCalculatorActivity.class); break;
            // The activity's shared calculator dialog is seeded with its selectedAmount and shown
            // under the "calc_dialog" tag. i stays null here, so no activity follows.
            case "7_1": {
                // Shows the calculator dialog instead of starting an activity
                final CalcDialog calcDialog=activity.calculatorDialog;calcDialog.getSettings().setInitialValue(activity.selectedAmount);calcDialog.show(activity.getSupportFragmentManager(),"calc_dialog"); break;}
            case "7_2": i=new Intent(activity,NotesActivity.class); break;
            case "7_3": i=new Intent(activity,StockListActivity.class); break;
            case "7_4": i=new Intent(activity,DataBackupActivity.class); break;
            case "8_0": i=new Intent(activity,PartyMonthSalesActivity.class); break;
            case "8_1": i=new Intent(activity,PartyProductSalesActivity.class); break;
            case "8_2": i=new Intent(activity,ProductSalesActivity.class); break;
            case "8_3": i=new Intent(activity,ReportsMenuActivity.class); break;
            case "9_0": i=new Intent(activity,SettingsActivity.class); break;
            // These three rows hand the tap to ClickUtils and leave i null, so nothing is started
            // here.
            case "9_1": ClickUtils.shareApp(activity); break;
            case "9_2": ClickUtils.sendFeedback(activity); break;
            case "9_3": ClickUtils.handleHomeClick(activity); break;
            case "9_4": i=new Intent(activity,AboutUs.class); break;
            // Only a non-null intent is started, which skips the calculator row, the ClickUtils
            // rows and any unmatched key.
            case "9_5": i=new Intent(activity,DeveloperActivity.class); break;}if(i!=null){activity.startActivity(i);}}
}
