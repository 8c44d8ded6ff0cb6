/*
 * Saves the product line being edited on the bill screen. It compares the inputs with what
 * BillPrefs holds for billId and productNumber, then writes every field back and stores or clears
 * the typed expiry. Next it appends typed texts to shared BillPrefs entries and fills unset
 * product defaults in ProductRegistry. Only when something differed does it bump the bill and
 * product counters and list the bill as recent. The steps mirror the purchase save in
 * ActivityActionClickListener, with the typed expiry and a rate default added.
 */
package app.listeners;

import android.view.View;

import app.billing.BillHelper;
import app.bills.ui.BillPrefs;
import app.bills.ui.BillUtils;
import app.product.ui.ProductRegistry;

import com.lanrafen.pharmainvoice.EnterBillProdDetails;

import app.util.ClickUtils;
import helpers.PrefsHelper;

public final class BillSaveClickListener implements View.OnClickListener {

        /**
         * billId and productNumber on this activity pick the stored line, and the comparison and
         * every write below use them.
         */
        public final EnterBillProdDetails billActivity;

        public BillSaveClickListener(EnterBillProdDetails billActivity) {
            this.billActivity = billActivity;
        }

        @Override
        public void onClick(View view) {
            ClickUtils.clickFeedback(view);
            // Compare every input against the stored value to find out whether anything changed
            billActivity.hasChanges = BillHelper.hasIntChanged(BillHelper.hasIntChanged(BillHelper.hasIntChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(BillHelper.hasStringChanged(
                    false, String.valueOf(billActivity.batchInput.getText()), BillPrefs.getProdBatch(billActivity, billActivity.billId, billActivity.productNumber)),
                    String.valueOf(billActivity.packingInput.getText()), BillPrefs.getPacking(billActivity, billActivity.billId, billActivity.productNumber)),
                    String.valueOf(billActivity.productDescInput.getText()), BillPrefs.getProdDesc(billActivity, billActivity.billId, billActivity.productNumber)),
                    String.valueOf(billActivity.mfdByInput.getText()), BillPrefs.getMfdBy(billActivity, billActivity.billId, billActivity.productNumber)),
                    String.valueOf(billActivity.hsnInput.getText()), BillPrefs.getHsnCode(billActivity, billActivity.billId, billActivity.productNumber)),
                    String.valueOf(billActivity.mrpInput.getText()), BillPrefs.getProdMrp(billActivity, billActivity.billId, billActivity.productNumber)),
                    String.valueOf(billActivity.quantityInput.getText()), BillPrefs.getProdQty(billActivity, billActivity.billId, billActivity.productNumber)),
                    String.valueOf(billActivity.freeQtyInput.getText()), BillPrefs.getProdFreeQty(billActivity, billActivity.billId, billActivity.productNumber)),
                    String.valueOf(billActivity.discountInput.getText()), BillPrefs.getProdIndiDisc(billActivity, billActivity.billId, billActivity.productNumber)),
                    String.valueOf(billActivity.rateInput.getText()), BillPrefs.getRate(billActivity, billActivity.billId, billActivity.productNumber)),
                    billActivity.expiryMonthSpinner.getSelectedItemPosition(), BillPrefs.getBillMonth(billActivity, billActivity.billId, billActivity.productNumber)),
                    billActivity.expiryYearSpinner.getSelectedItemPosition(), BillPrefs.getBillYear(billActivity, billActivity.billId, billActivity.productNumber)),
                    billActivity.gstPercentSpinner.getSelectedItemPosition(), BillPrefs.getProdIgstPercent(billActivity, billActivity.billId, billActivity.productNumber)
            );
            // The nested comparison above starts from false and feeds each result into the next
            // call, covering ten texts and three spinner positions. It must finish before these
            // setters, because once the inputs are stored every comparison would see equal values.
            BillPrefs.setPacking(billActivity, billActivity.billId, billActivity.productNumber, String.valueOf(billActivity.packingInput.getText()));
            BillPrefs.setProdDesc(billActivity, billActivity.billId, billActivity.productNumber, String.valueOf(billActivity.productDescInput.getText()));
            BillPrefs.setMfdBy(billActivity, billActivity.billId, billActivity.productNumber, String.valueOf(billActivity.mfdByInput.getText()));
            BillPrefs.setHsnCode(billActivity, billActivity.billId, billActivity.productNumber, String.valueOf(billActivity.hsnInput.getText()));
            BillPrefs.setProdBatch(billActivity, billActivity.billId, billActivity.productNumber, String.valueOf(billActivity.batchInput.getText()));
            BillPrefs.setBillMonth(billActivity, billActivity.billId, billActivity.productNumber, billActivity.expiryMonthSpinner.getSelectedItemPosition());
            BillPrefs.setBillYear(billActivity, billActivity.billId, billActivity.productNumber, billActivity.expiryYearSpinner.getSelectedItemPosition());

            // A chosen month and year replace any typed expiry text
            if (billActivity.expiryMonthSpinner.getSelectedItemPosition() != 0 && billActivity.expiryYearSpinner.getSelectedItemPosition() != 0) {
                PrefsHelper.putString(billActivity, "SP_BILLS", "bill_data" + billActivity.billId + "_" + billActivity.productNumber + "prodexp", "");
            } else {
                PrefsHelper.putString(billActivity, "SP_BILLS", "bill_data" + billActivity.billId + "_" + billActivity.productNumber + "prodexp", String.valueOf(billActivity.expiryDateInput.getText()));
            }

            BillPrefs.setProdQty(billActivity, billActivity.billId, billActivity.productNumber,  String.valueOf(billActivity.quantityInput.getText()));
            BillPrefs.setProdFreeQty(billActivity, billActivity.billId, billActivity.productNumber, String.valueOf(billActivity.freeQtyInput.getText()));
            BillPrefs.setProdMrp(billActivity, billActivity.billId, billActivity.productNumber, String.valueOf(billActivity.mrpInput.getText()));
            BillPrefs.setProdIndiDisc(billActivity, billActivity.billId, billActivity.productNumber, String.valueOf(billActivity.discountInput.getText()));
            BillPrefs.setRate(billActivity, billActivity.billId, billActivity.productNumber, String.valueOf(billActivity.rateInput.getText()));
            // calculatedAmount and totalWithGst come from the activity. The detail view shows
            // totalWithGst for GST bills and calculatedAmount otherwise. Neither value is
            // compared, so they never set hasChanges by themselves.
            BillPrefs.setProdAmount(billActivity, billActivity.billId, billActivity.productNumber, String.valueOf(billActivity.calculatedAmount));
            BillPrefs.setProdIgstPercent(billActivity, billActivity.billId, billActivity.productNumber, billActivity.gstPercentSpinner.getSelectedItemPosition());
            BillPrefs.setProdFinalAmount(billActivity, billActivity.billId, billActivity.productNumber, String.valueOf(billActivity.totalWithGst));

            // These are the same four keys the purchase save appends to, so both screens add to
            // the same entries.
            BillPrefs.appendBillItem(billActivity, "_packAd", String.valueOf(billActivity.packingInput.getText()));
            BillPrefs.appendBillItem(billActivity, "_mfgAd", String.valueOf(billActivity.mfdByInput.getText()));
            BillPrefs.appendBillItem(billActivity, "_hsnAd", String.valueOf(billActivity.hsnInput.getText()));
            BillPrefs.appendBillItem(billActivity, "_batchAd", String.valueOf(billActivity.batchInput.getText()));

            // Fill in product defaults that are still empty (or still the default HSN)
            if (!String.valueOf(billActivity.productDescInput.getText()).equals("")) {
                // Same id resolution as the purchase save: the picked product if there is one,
                // else a listed product with the same name, else one past the current count.
                int productId = billActivity.selectedProductId;
                // A typed name of a product already listed keeps that product's id.
                if (productId == -1) {
                    productId = ProductRegistry.findProductIdByName(billActivity, String.valueOf(billActivity.productDescInput.getText()));
                }
                if (productId == -1) {
                    productId = ProductRegistry.getProductCount(billActivity) + 1;
                }
                // A default is written only while it is unset (empty, or 3004 for HSN), so the
                // first save that reaches a product fixes the value.
                if (ProductRegistry.getDefaultProductValue(billActivity, productId, "DEFAULTS_Mfd").equals("")) {
                    ProductRegistry.setDefaultProductValue(billActivity, productId, "DEFAULTS_Mfd", String.valueOf(billActivity.mfdByInput.getText()));
                }
                if (ProductRegistry.getDefaultProductValue(billActivity, productId, "DEFAULTS_HSN").equals("3004")) {
                    ProductRegistry.setDefaultProductValue(billActivity, productId, "DEFAULTS_HSN", String.valueOf(billActivity.hsnInput.getText()));
                }
                if (ProductRegistry.getDefaultProductValue(billActivity, productId, "DEFAULTS_Packing").equals("")) {
                    ProductRegistry.setDefaultProductValue(billActivity, productId, "DEFAULTS_Packing", String.valueOf(billActivity.packingInput.getText()));
                }
                // The rate default is filled here from the sale rate; the purchase save sets no
                // rate default.
                if (ProductRegistry.getDefaultProductValue(billActivity, productId, "DEFAULTS_Rate").equals("")) {
                    ProductRegistry.setDefaultProductValue(billActivity, productId, "DEFAULTS_Rate", String.valueOf(billActivity.rateInput.getText()));
                }
                if (ProductRegistry.getDefaultProductValue(billActivity, productId, "DEFAULTS_MRP").equals("")) {
                    ProductRegistry.setDefaultProductValue(billActivity, productId, "DEFAULTS_MRP", String.valueOf(billActivity.mrpInput.getText()));
                }
            }
            // This runs after the id lookup, so the count used for a new id predates this call; it
            // also runs when the description is empty.
            ProductRegistry.addProduct(billActivity, String.valueOf(billActivity.productDescInput.getText()));
            // Only a real difference bumps the bill counter, moves the bill into the recent list
            // and bumps the product counter.
            if (billActivity.hasChanges) {
                BillUtils.setBillDataChangeCounter(billActivity, BillUtils.getBillDataChangeCounter(billActivity) + 1);
                BillUtils.addRecentBill(billActivity, billActivity.billId);
                ProductRegistry.setProductDataChangeCounter(billActivity, ProductRegistry.getProductDataChangeCounter(billActivity) + 1);
            }
            // Finishing last means the screen closes only after every write has been issued.
            billActivity.finish();
        }
}
