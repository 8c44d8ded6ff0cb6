/*
 * Runs one of two jobs, picked by the integer given at construction. Variant 0 fills the home
 * activity's two-column bill grid from bill id strings, skipping deleted bills, and sets the
 * adapter on the views directly. Any other variant collects the ids of bills that contain the
 * fragment's product and posts them through the given Handler as a ListUpdateRunnable.
 */
package app.listeners;

import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;

import app.billing.BillHelper;
import app.bills.ui.BillListItem;
import app.bills.ui.BillPrefs;
import app.bills.ui.BillUtils;
import app.bills.ui.BillsAdapter;
import app.product.ui.BillsOfProductFragment;
import app.product.ui.ProductRegistry;
import app.tasks.ListUpdateRunnable;

import com.lanrafen.pharmainvoice.NewHomeActivity;

import java.util.ArrayList;
import java.util.List;

public final class BackgroundTask implements Runnable {
	
	public final int variant;
	public final Object target;
	public final Object payload;
	
	// Constructor
	public BackgroundTask(Object target, Object payload, int cases) 
	{
		variant = cases;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void run() {
		switch(variant)
		{
		case 0:
			{
				final NewHomeActivity tgt = (NewHomeActivity) target;
				final List<String> param = (List<String>) payload;
				tgt.billsList.setHasFixedSize(true);
				tgt.billsList.setLayoutManager(new GridLayoutManager(tgt, 2));
				
				tgt.bills = new ArrayList<>();
				//Plus, the bill is filtered if the deleted bill ids are present.
				for(String bilId : param)
				{
					if(!BillUtils.isBillDeleted(tgt, bilId)) 
					{
						// Deletion is checked on the id string before parsing, and parseInt throws
						// NumberFormatException for any id that is not a plain integer.
						final BillListItem bill = new BillListItem(Integer.parseInt(bilId));
						tgt.bills.add(bill);
					}
				}
				final BillsAdapter mAdapter = new BillsAdapter(tgt.bills, tgt);
				tgt.billsList.setAdapter(mAdapter);
			}
			break;
		default:
			{
				final BillsOfProductFragment billsOfProdFrag = (BillsOfProductFragment) target;
				List<Integer> matchIds;
				final Handler handler = (Handler) payload;
				// With no product name set, the ids come from ProductRegistry. Otherwise bills are
				// scanned for rows whose description equals the product's registered name and
				// whose batch equals productName.
				if(null == billsOfProdFrag.productName) 
				{
					matchIds = ProductRegistry.findPurchaseIdsForProduct(billsOfProdFrag.getContext(), billsOfProdFrag.productId);
				}
				else
				{
					matchIds = new ArrayList<Integer>();
					final Context billsOfProdCtx = billsOfProdFrag.getContext();
					final int prodSelected = billsOfProdFrag.productId;
					final String purchInvoiceSelected = billsOfProdFrag.productName;
					int bI = BillHelper.getBillId(billsOfProdCtx);

					// Bill ids are walked from BillHelper.getBillId down to 1, so the highest ids
					// come first. The list stays empty if that value is 0 or less.
					for(; bI > 0 ; bI--)
					{
						if(!BillUtils.isBillDeleted(billsOfProdCtx, String.valueOf(bI)))
						{
							int prof = BillHelper.getBillProductCount(billsOfProdCtx, bI);
							// Rows 1 through count+1 are checked, so a count of 3 checks rows 1 to
							// 4. The contains test adds each bill id at most once.
							for(int z = 1 ; z <= prof+1 ; z++)
							{
								if((BillPrefs.getProdDesc(billsOfProdCtx, bI, z)).equals(ProductRegistry.getProductName(billsOfProdCtx, prodSelected))
										&& !matchIds.contains(bI)
										&& (BillPrefs.getProdBatch(billsOfProdCtx, bI, z).equals(purchInvoiceSelected)))
								{
									matchIds.add(bI);
								}
							}
						}
					}
				}
				handler.post(new ListUpdateRunnable(billsOfProdFrag, matchIds, 1));
			}
			break;
		}
	}
}
