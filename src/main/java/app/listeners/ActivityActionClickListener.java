/*
 * Dispatches clicks by an integer kind fixed at construction. Kind 0 opens a fixed web link from
 * the about screen, and kind 1 opens the tools screen from home. Any other value saves the product
 * line being edited on the purchase-invoice screen. That save compares the inputs with what
 * InvoiceStorage holds, writes every field back, appends typed texts through BillPrefs, fills
 * unset product defaults in ProductRegistry, and bumps the change counters only if something
 * differed. The activity must be the type its branch casts to, or the cast throws
 * ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.billing.BillHelper;
import app.bills.ui.BillPrefs;
import app.invoice.storage.InvoiceStorage;
import app.product.ui.ProductRegistry;

import com.lanrafen.pharmainvoice.AboutUs;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.NewHomeActivity;
import com.lanrafen.pharmainvoice.ToolsActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvProdDetailsActivity;

import app.util.ClickUtils;
import helpers.PrefsHelper;

public final class ActivityActionClickListener implements View.OnClickListener {

        /**
         * Chooses the branch in onClick; only 0 and 1 are matched by name, and every other number
         * falls through to the purchase save.
         */
        public final int kind;
        /**
         * Held as the base type and cast inside each branch, so the caller must pass the activity
         * that matches kind.
         */
        public final BaseActivity activity;

        @Override
        public void onClick(View view) {
            switch (kind) {
                // ACTION_VIEW hands the link to whichever app on the device handles it, and
                // startActivity throws ActivityNotFoundException if none does.
                case 0 -> {
                    AboutUs aboutUs = (AboutUs) activity;
                    ClickUtils.clickFeedback(view);
                    aboutUs.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.flames")));
                }
                // Unlike the other two branches, this one gives no click feedback before the tools
                // screen opens.
                case 1 -> {
                    NewHomeActivity homeActivity = (NewHomeActivity) activity;
                    homeActivity.startActivity(new Intent(homeActivity, ToolsActivity.class));
                }
                default -> {
                    // purchInvId and prodNo on this activity select the stored line that every
                    // read and write below addresses.
                    EnterPurchInvProdDetailsActivity purchActivity = (EnterPurchInvProdDetailsActivity) activity;
                    ClickUtils.clickFeedback(view);
                    // Compare every input against the stored value to find out whether anything changed
                    purchActivity.hasChanges = BillHelper.hasIntChanged(BillHelper.hasIntChanged(BillHelper.hasIntChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(
                            false, String.valueOf(purchActivity.batchEdit.getText()), InvoiceStorage.getProdBatch(purchActivity, purchActivity.purchInvId, purchActivity.prodNo)),
                            String.valueOf(purchActivity.packingEdit.getText()), InvoiceStorage.getPacking(purchActivity, purchActivity.purchInvId, purchActivity.prodNo)),
                            String.valueOf(purchActivity.descEdit.getText()), InvoiceStorage.getProdDesc(purchActivity, purchActivity.purchInvId, purchActivity.prodNo)),
                            String.valueOf(purchActivity.mfdByEdit.getText()), InvoiceStorage.getMfdBy(purchActivity, purchActivity.purchInvId, purchActivity.prodNo)),
                            String.valueOf(purchActivity.hsnEdit.getText()), InvoiceStorage.getHsnCode(purchActivity, purchActivity.purchInvId, purchActivity.prodNo)),
                            String.valueOf(purchActivity.mrpEdit.getText()), InvoiceStorage.getProdMrp(purchActivity, purchActivity.purchInvId, purchActivity.prodNo)),
                            String.valueOf(purchActivity.qtyEdit.getText()), InvoiceStorage.getProdQty(purchActivity, purchActivity.purchInvId, purchActivity.prodNo)),
                            String.valueOf(purchActivity.freeQtyEdit.getText()), InvoiceStorage.getProdFreeQty(purchActivity, purchActivity.purchInvId, purchActivity.prodNo)),
                            String.valueOf(purchActivity.discEdit.getText()), InvoiceStorage.getProdIndiDisc(purchActivity, purchActivity.purchInvId, purchActivity.prodNo)),
                            String.valueOf(purchActivity.rateEdit.getText()), InvoiceStorage.getRate(purchActivity, purchActivity.purchInvId, purchActivity.prodNo)),
                            purchActivity.expMonthSpinner.getSelectedItemPosition(), InvoiceStorage.getBillMonth(purchActivity, purchActivity.purchInvId, purchActivity.prodNo)),
                            purchActivity.expYearSpinner.getSelectedItemPosition(), InvoiceStorage.getBillYear(purchActivity, purchActivity.purchInvId, purchActivity.prodNo)),
                            purchActivity.gstSpinner.getSelectedItemPosition(), InvoiceStorage.getProdIgstPercent(purchActivity, purchActivity.purchInvId, purchActivity.prodNo)
                    );
                    // The nested comparison above starts from false and passes each result as the
                    // first argument of the next call, covering ten text fields and three spinner
                    // positions. It has to run before these setters: once the inputs are written
                    // back, each stored value equals its input and hasChanges would come out
                    // false.
                    InvoiceStorage.setPacking(purchActivity, purchActivity.purchInvId, purchActivity.prodNo, String.valueOf(purchActivity.packingEdit.getText()));
                    InvoiceStorage.setProdDesc(purchActivity, purchActivity.purchInvId, purchActivity.prodNo, String.valueOf(purchActivity.descEdit.getText()));
                    InvoiceStorage.setMfdBy(purchActivity, purchActivity.purchInvId, purchActivity.prodNo, String.valueOf(purchActivity.mfdByEdit.getText()));
                    InvoiceStorage.setHsnCode(purchActivity, purchActivity.purchInvId, purchActivity.prodNo, String.valueOf(purchActivity.hsnEdit.getText()));
                    InvoiceStorage.setProdBatch(purchActivity, purchActivity.purchInvId, purchActivity.prodNo, String.valueOf(purchActivity.batchEdit.getText()));
                    InvoiceStorage.setBillMonth(purchActivity, purchActivity.purchInvId, purchActivity.prodNo, purchActivity.expMonthSpinner.getSelectedItemPosition());
                    InvoiceStorage.setBillYear(purchActivity, purchActivity.purchInvId, purchActivity.prodNo, purchActivity.expYearSpinner.getSelectedItemPosition());
                    InvoiceStorage.setProdQty(purchActivity, purchActivity.purchInvId, purchActivity.prodNo, String.valueOf(purchActivity.qtyEdit.getText()));
                    InvoiceStorage.setProdFreeQty(purchActivity, purchActivity.purchInvId, purchActivity.prodNo, String.valueOf(purchActivity.freeQtyEdit.getText()));
                    InvoiceStorage.setProdMrp(purchActivity, purchActivity.purchInvId, purchActivity.prodNo, String.valueOf(purchActivity.mrpEdit.getText()));
                    InvoiceStorage.setProdIndiDisc(purchActivity, purchActivity.purchInvId, purchActivity.prodNo, String.valueOf(purchActivity.discEdit.getText()));
                    InvoiceStorage.setRate(purchActivity, purchActivity.purchInvId, purchActivity.prodNo, String.valueOf(purchActivity.rateEdit.getText()));
                    // baseAmount and totalAmount are values the activity already computed; they
                    // are stored as text but are not among the compared fields, so they never set
                    // hasChanges by themselves.
                    InvoiceStorage.setProdAmount(purchActivity, purchActivity.purchInvId, purchActivity.prodNo, String.valueOf(purchActivity.baseAmount));
                    InvoiceStorage.setProdIgstPercent(purchActivity, purchActivity.purchInvId, purchActivity.prodNo, purchActivity.gstSpinner.getSelectedItemPosition());
                    InvoiceStorage.setProdFinalAmount(purchActivity, purchActivity.purchInvId, purchActivity.prodNo, String.valueOf(purchActivity.totalAmount));

                    // BillSaveClickListener appends to the same four keys, so packing, maker, HSN
                    // and batch texts typed on either screen go into the same BillPrefs entries.
                    BillPrefs.appendBillItem(purchActivity, "_packAd", String.valueOf(purchActivity.packingEdit.getText()));
                    BillPrefs.appendBillItem(purchActivity, "_mfgAd", String.valueOf(purchActivity.mfdByEdit.getText()));
                    BillPrefs.appendBillItem(purchActivity, "_hsnAd", String.valueOf(purchActivity.hsnEdit.getText()));
                    BillPrefs.appendBillItem(purchActivity, "_batchAd", String.valueOf(purchActivity.batchEdit.getText()));

                    // Fill in product defaults that are still empty (or still the default HSN)
                    if (!String.valueOf(purchActivity.descEdit.getText()).equals("")) {
                        // Reached only for a non-empty description. A prodSelected of -1
                        // means no existing product was picked, so the defaults go to id count +
                        // 1, e.g. 12 products give id 13.
                        int productId = purchActivity.prodSelected;
                        // A typed name of a product already listed keeps that product's id.
                        if (productId == -1) {
                            // The check below treats -1 as "name not listed" and turns it into a
                            // new id.
                            productId = ProductRegistry.findProductIdByName(purchActivity, String.valueOf(purchActivity.descEdit.getText()));
                        }
                        if (productId == -1) {
                            productId = ProductRegistry.getProductCount(purchActivity) + 1;
                        }
                        // Each default is written only while it is still unset, so the first save
                        // that reaches a product fixes it, and later saves with other values leave
                        // it alone.
                        if (ProductRegistry.getDefaultProductValue(purchActivity, productId, "DEFAULTS_Mfd").equals("")) {
                            ProductRegistry.setDefaultProductValue(purchActivity, productId, "DEFAULTS_Mfd", String.valueOf(purchActivity.mfdByEdit.getText()));
                        }
                        // HSN counts as unset while it still holds 3004, the same value
                        // BillResetClickListener writes for a cleared line; any other stored code
                        // is kept.
                        if (ProductRegistry.getDefaultProductValue(purchActivity, productId, "DEFAULTS_HSN").equals("3004")) {
                            ProductRegistry.setDefaultProductValue(purchActivity, productId, "DEFAULTS_HSN", String.valueOf(purchActivity.hsnEdit.getText()));
                        }
                        if (ProductRegistry.getDefaultProductValue(purchActivity, productId, "DEFAULTS_Packing").equals("")) {
                            ProductRegistry.setDefaultProductValue(purchActivity, productId, "DEFAULTS_Packing", String.valueOf(purchActivity.packingEdit.getText()));
                        }
                        if (ProductRegistry.getDefaultProductValue(purchActivity, productId, "DEFAULTS_MRP").equals("")) {
                            ProductRegistry.setDefaultProductValue(purchActivity, productId, "DEFAULTS_MRP", String.valueOf(purchActivity.mrpEdit.getText()));
                        }
                    }
                    // This runs after the id lookup, so getProductCount above still gave the count
                    // from before this save; it is also called when the description is empty.
                    ProductRegistry.addProduct(purchActivity, String.valueOf(purchActivity.descEdit.getText()));
                    // Counters move only when the comparison found a difference, so saving an
                    // untouched line leaves both of them unchanged.
                    if (purchActivity.hasChanges) {
                        // This is a read-modify-write: the purchase change counter is read through
                        // InvoiceStorage and written back one higher, directly into the
                        // SP_PURCH_INV preferences under its full key.
                        PrefsHelper.putInt(purchActivity, "SP_PURCH_INV", "_PURCH_INV_DATAPURCH_INV_DATA_CHANGE_COUNTER", InvoiceStorage.getChangeCounter(purchActivity) + 1);
                        ProductRegistry.setProductDataChangeCounter(purchActivity, ProductRegistry.getProductDataChangeCounter(purchActivity) + 1);
                    }
                    // Closing the screen is the last step, after every write has been issued.
                    purchActivity.finish();
                }
            }
        }

        /**
         * Takes the activity first and kind second, the reverse of the field order above.
         */
        public ActivityActionClickListener(BaseActivity activity, int kind) {
            this.kind = kind;
            this.activity = activity;
        }
}
