/*
 * Sends one click to one of four actions. The variant fixed at construction picks the action, and
 * each action needs the activity to be the matching subclass. The default path compares the
 * purchase invoice form against stored values and writes the form to the SP_PURCH_INV preferences.
 * It then bumps counters and adds the invoice to its seller's list in SP_SELLERS. Finally it opens
 * the viewer for a new invoice and closes the screen. The other variants set the buyer id type,
 * open the bills list, or open a web page.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.billing.BillHelper;
import data.BillRepository;
import app.invoice.ui.SellerDataUtil;
import app.invoice.storage.InvoiceStorage;
import app.util.ClickUtils;
import helpers.PrefsHelper;


import com.lanrafen.pharmainvoice.AboutUs;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.EnterBuyerActivity;
import com.lanrafen.pharmainvoice.NewHomeActivity;
import com.lanrafen.pharmainvoice.bills.BillsListActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvDataActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import purchase.PurchaseInvoiceHelper;

//Cases : 
//case ZERO:			Redirect to webpage
//case ONE:				Handle aadhaar option
//case TWO:				Go to bills list
//default:				Save purchase invoice header info & go to next screen
public final class AboutPurchaseClickListener implements View.OnClickListener
{

	/**
	 * onClick casts this per variant: 0 needs AboutUs, 1 EnterBuyerActivity, 2 NewHomeActivity,
	 * any other value EnterPurchInvDataActivity.
	 */
	public final int variant;
	/**
	 * Held for the listener's lifetime and cast in each branch, so a variant that does not match
	 * the activity throws ClassCastException on the first click.
	 */
	public final BaseActivity activity;
	
	@Override
	public final void onClick(View clk)
	{
		// Cases 1, 2 and 0 come after default in the source, but a switch jumps by value, so only
		// values other than 0, 1 and 2 reach default.
		switch (variant)
		{
		default:
			final EnterPurchInvDataActivity newPurchaseCtx = (EnterPurchInvDataActivity) activity;
			// Each run of this case bumps the change counter, and for a new invoice also
			// last_purch_inv_id, so a repeated tap must not run it twice.
			ClickUtils.preventDoubleClick(clk);
			ClickUtils.hideKeyboard(newPurchaseCtx, newPurchaseCtx.getCurrentFocus());

			// These comparisons must come before the saves below, which overwrite the stored
			// values being compared. Each check receives the previous result.
			newPurchaseCtx.flagLoaded = BillHelper.hasStringChanged(false,
					String.valueOf(newPurchaseCtx.invNoEdit.getText()),
					PurchaseInvoiceHelper.getInvoiceNumber(newPurchaseCtx,
                            newPurchaseCtx.purchInvId));
			newPurchaseCtx.flagLoaded = BillHelper.hasIntChanged(newPurchaseCtx.flagLoaded,
					newPurchaseCtx.numProducts,
					PurchaseInvoiceHelper.getInvoiceDatePart(newPurchaseCtx,
                            newPurchaseCtx.purchInvId, 0));
			newPurchaseCtx.flagLoaded = BillHelper.hasIntChanged(newPurchaseCtx.flagLoaded,
					newPurchaseCtx.totalQty,
					PurchaseInvoiceHelper.getInvoiceDatePart(newPurchaseCtx,
                            newPurchaseCtx.purchInvId, 1));
			newPurchaseCtx.flagLoaded = BillHelper.hasIntChanged(newPurchaseCtx.flagLoaded,
					newPurchaseCtx.invDateYear,
					PurchaseInvoiceHelper.getInvoiceDatePart(newPurchaseCtx,
                            newPurchaseCtx.purchInvId, 2));

			// The spinner position, an index, is compared with the stored product count, and the
			// same index is saved below.
			newPurchaseCtx.flagLoaded = BillHelper.hasIntChanged(newPurchaseCtx.flagLoaded,
					newPurchaseCtx.noProdsSpinner.getSelectedItemPosition(), 
					PurchaseInvoiceHelper.getProductCount(newPurchaseCtx, 
							newPurchaseCtx.purchInvId));

			//put the purchase invoice data in preferences.
			//Save data from all input views
			PrefsHelper.putString(newPurchaseCtx, "SP_PURCH_INV", "_PURCH_INV_DATA" + newPurchaseCtx.purchInvId + "PURCH_INV_NO", 
					String.valueOf(newPurchaseCtx.invNoEdit.getText()));
			// The date is stored as numProducts/totalQty/"20"+invDateYear, e.g. 5, 3 and 24 give
			// "5/3/2024".
			PrefsHelper.putString(newPurchaseCtx, "SP_PURCH_INV", "_PURCH_INV_DATA" + newPurchaseCtx.purchInvId + "PURCH_INV_DATE", 
					"" + newPurchaseCtx.numProducts + "/" + 
					newPurchaseCtx.totalQty + "/20" + newPurchaseCtx.invDateYear);
			// The seller id is stored as an int next to the number and date strings, all keyed by
			// the invoice id.
			PrefsHelper.putInt(newPurchaseCtx, "SP_PURCH_INV", "_PURCH_INV_DATA" + newPurchaseCtx.purchInvId + "SELLER_ID", newPurchaseCtx.sellerId);

			// The three parts are also stored one by one as ints under indexes 0, 1 and 2, the
			// same indexes the change checks above read.
			PurchaseInvoiceHelper.setInvoiceDatePart(newPurchaseCtx,
					newPurchaseCtx.purchInvId, 0, newPurchaseCtx.numProducts);
			PurchaseInvoiceHelper.setInvoiceDatePart(newPurchaseCtx,
					newPurchaseCtx.purchInvId, 1, newPurchaseCtx.totalQty);
			PurchaseInvoiceHelper.setInvoiceDatePart(newPurchaseCtx,
					newPurchaseCtx.purchInvId, 2, newPurchaseCtx.invDateYear);

			PurchaseInvoiceHelper.setProductCount(newPurchaseCtx,
					newPurchaseCtx.purchInvId, 
					newPurchaseCtx.noProdsSpinner.getSelectedItemPosition());

			// The shared change counter only moves when a field differed from what was stored.
			if(newPurchaseCtx.flagLoaded)
			{
				// The value written is InvoiceStorage's counter plus one, so a stored 4 becomes 5.
				PrefsHelper.putInt(newPurchaseCtx,
						"SP_PURCH_INV",
						"_PURCH_INV_DATAPURCH_INV_DATA_CHANGE_COUNTER",
						InvoiceStorage.getChangeCounter(newPurchaseCtx) + 1);
			}

			// Only a new invoice advances last_purch_inv_id by one; editing leaves it unchanged.
			if(!newPurchaseCtx.isEditing)
			{
				PrefsHelper.putInt(newPurchaseCtx, "SP_PURCH_INV", 
						"last_purch_inv_id", PurchaseInvoiceHelper.getLastInvoiceId(newPurchaseCtx) + 1);
			}

			/// seller prefs stuff////
			String sellerInvIdsStr = SellerDataUtil.getSellerInvoiceIds(newPurchaseCtx, newPurchaseCtx.sellerId);
			// The seller's list is comma-separated ids with the newest first. An empty list starts
			// with this id alone. A present id is not added again, so "4,2" plus 7 gives "7,4,2".
			if(sellerInvIdsStr.equals(""))
			{
				sellerInvIdsStr = "" + newPurchaseCtx.purchInvId;
			}
			else
			{
				//parse the string into an arrayList & 
				//check if the invoice id is present there. If not, add
				final List<String> sellerInvIds = new ArrayList<>(Arrays.asList(sellerInvIdsStr.split(",")));
				// The check compares whole strings, so "7" is found in "4,7" but not in "4, 7",
				// where the entry is " 7".
				if(!sellerInvIds.contains("" + newPurchaseCtx.purchInvId))
				{
					//push at top
					sellerInvIdsStr = "" + newPurchaseCtx.purchInvId + "," + sellerInvIdsStr;
				}
			}
			// The list is written back even when the id was already present and the string is
			// unchanged.
			PrefsHelper.putString(newPurchaseCtx, "SP_SELLERS", "_SELLER_DATA" + newPurchaseCtx.sellerId + "SELLER_INV_LIST", 
					sellerInvIdsStr);
			//Toast, then finish
			Toast.makeText(newPurchaseCtx, "Purchase Invoice info saved", Toast.LENGTH_SHORT).show();

			// Only new invoices open the viewer; edits just close this screen.
			if(!newPurchaseCtx.isEditing)
			{
				//With extra : which is the invoice id we wanna see
				newPurchaseCtx
				.startActivity(
						new Intent(newPurchaseCtx, ViewPurchInvActivity.class)
						.putExtra("PURCH_INV_SELECTED", newPurchaseCtx.purchInvId));
			}
			
			// finish runs on both paths, after startActivity for a new invoice, so the viewer
			// takes this screen's place.
			newPurchaseCtx.finish();
			break;
		case 1:
			final EnterBuyerActivity addBuyerCtx = (EnterBuyerActivity) activity;
			// Only a checked radio changes anything. Unchecked clicks leave the id type and dirty
			// flag as they are.
			if (addBuyerCtx.aadhaarRadio.isChecked()) {
				// Id type 2 is written to the repository on the click itself, and isDirty then
				// marks the form as changed.
				BillRepository.setIdType(addBuyerCtx, addBuyerCtx.buyerId, 2);
				addBuyerCtx.gstNumberInput.setHint("Enter Aadhaar number");
				addBuyerCtx.isDirty = true;
			}
			break;
		case 2:
			// The NewHomeActivity cast only checks the type; the intent itself uses BaseActivity
			// members alone.
			final BaseActivity homeCtx = (NewHomeActivity) activity;
			homeCtx.startActivity(new Intent(homeCtx, BillsListActivity.class));
			break;
		case 0:
			final BaseActivity abtCt = (AboutUs) activity;
			// A repeated tap is guarded as in the default case, before the view intent is started.
			ClickUtils.preventDoubleClick(clk);
			abtCt.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-maker.example/privacy_policy.html")));
			break;
		}
	}

	
	/**
	 * The parameters come as activity then case, the reverse of the order the fields are declared
	 * in.
	 */
	public AboutPurchaseClickListener(BaseActivity modCtx, int cases) 
	{
    	variant = cases;
    	activity = modCtx;
	}

}
