package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.billing.BillHelper;
import app.bills.ui.BillPrefs;
import app.invoice.storage.InvoiceStorage;
import app.product.ui.ProductRegistry;
import app.daldatix.view.PurchInvUtils;

import com.lanrafen.pharmainvoice.AboutUs;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.NewHomeActivity;
import com.lanrafen.pharmainvoice.ToolsActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvProdDetailsActivity;

import app.util.ClickUtils;
import helpers.PrefsHelper;

/**
 * One click listener for three screens, picked by kind. The activity must be of the type its kind
 * expects, or the cast throws ClassCastException.
 */
public final class ActivityActionClickListener implements View.OnClickListener {

        public final int kind;
        public final BaseActivity activity;

        @Override
        public void onClick(View view) {
            switch (kind) {
                // Kind 0 opens a store page with ACTION_VIEW from the About screen.
                case 0 -> {
                    AboutUs aboutUs = (AboutUs) activity;
                    ClickUtils.clickFeedback(view);
                    aboutUs.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.flames")));
                }
                // Kind 1 opens the tools screen from the home screen, without click feedback.
                case 1 -> {
                    NewHomeActivity homeActivity = (NewHomeActivity) activity;
                    homeActivity.startActivity(new Intent(homeActivity, ToolsActivity.class));
                }
                // Every other kind saves the purchase invoice line being edited and closes the
                // screen.
                default -> {
                    EnterPurchInvProdDetailsActivity purchActivity = (EnterPurchInvProdDetailsActivity) activity;
                    ClickUtils.clickFeedback(view);
                    // Compare every input against the stored value to find out whether anything changed
                    purchActivity.hasChanges = BillHelper.markIfPositionChanged(BillHelper.markIfPositionChanged(BillHelper.markIfPositionChanged(BillHelper.markIfTextChanged(BillHelper.markIfTextChanged(BillHelper.markIfTextChanged(BillHelper.markIfTextChanged(BillHelper.markIfTextChanged(BillHelper.markIfTextChanged(BillHelper.markIfTextChanged(BillHelper.markIfTextChanged(BillHelper.markIfTextChanged(BillHelper.markIfTextChanged(
                            false, String.valueOf(purchActivity.batchInput.getText()), PurchInvUtils.getProdBatch(purchActivity, purchActivity.invoiceId, purchActivity.productNumber)),
                            String.valueOf(purchActivity.packingInput.getText()), PurchInvUtils.getPacking(purchActivity, purchActivity.invoiceId, purchActivity.productNumber)),
                            String.valueOf(purchActivity.productDescInput.getText()), PurchInvUtils.getProdDesc(purchActivity, purchActivity.invoiceId, purchActivity.productNumber)),
                            String.valueOf(purchActivity.mfdByInput.getText()), PurchInvUtils.getMfdBy(purchActivity, purchActivity.invoiceId, purchActivity.productNumber)),
                            String.valueOf(purchActivity.hsnInput.getText()), PurchInvUtils.getHsnCode(purchActivity, purchActivity.invoiceId, purchActivity.productNumber)),
                            String.valueOf(purchActivity.mrpInput.getText()), PurchInvUtils.getProdMrp(purchActivity, purchActivity.invoiceId, purchActivity.productNumber)),
                            String.valueOf(purchActivity.quantityInput.getText()), PurchInvUtils.getProdQty(purchActivity, purchActivity.invoiceId, purchActivity.productNumber)),
                            String.valueOf(purchActivity.freeQtyInput.getText()), PurchInvUtils.getProdFreeQty(purchActivity, purchActivity.invoiceId, purchActivity.productNumber)),
                            String.valueOf(purchActivity.discountInput.getText()), PurchInvUtils.getDiscount(purchActivity, purchActivity.invoiceId, purchActivity.productNumber)),
                            String.valueOf(purchActivity.rateInput.getText()), PurchInvUtils.getRate(purchActivity, purchActivity.invoiceId, purchActivity.productNumber)),
                            purchActivity.expiryMonthSpinner.getSelectedItemPosition(), PurchInvUtils.getExpMonth(purchActivity, purchActivity.invoiceId, purchActivity.productNumber)),
                            purchActivity.expiryYearSpinner.getSelectedItemPosition(), PurchInvUtils.getExpYear(purchActivity, purchActivity.invoiceId, purchActivity.productNumber)),
                            purchActivity.gstPercentSpinner.getSelectedItemPosition(), PurchInvUtils.getGstPercent(purchActivity, purchActivity.invoiceId, purchActivity.productNumber)
                    );
                    // The change check above must run before these setters. Afterwards the stored
                    // values equal the inputs, and nothing would count as changed.
                    PurchInvUtils.setPacking(purchActivity, purchActivity.invoiceId, purchActivity.productNumber, String.valueOf(purchActivity.packingInput.getText()));
                    PurchInvUtils.setProdDesc(purchActivity, purchActivity.invoiceId, purchActivity.productNumber, String.valueOf(purchActivity.productDescInput.getText()));
                    PurchInvUtils.setMfdBy(purchActivity, purchActivity.invoiceId, purchActivity.productNumber, String.valueOf(purchActivity.mfdByInput.getText()));
                    PurchInvUtils.setHsnCode(purchActivity, purchActivity.invoiceId, purchActivity.productNumber, String.valueOf(purchActivity.hsnInput.getText()));
                    PurchInvUtils.setProdBatch(purchActivity, purchActivity.invoiceId, purchActivity.productNumber, String.valueOf(purchActivity.batchInput.getText()));
                    PurchInvUtils.setExpMonth(purchActivity, purchActivity.invoiceId, purchActivity.productNumber, purchActivity.expiryMonthSpinner.getSelectedItemPosition());
                    PurchInvUtils.setExpYear(purchActivity, purchActivity.invoiceId, purchActivity.productNumber, purchActivity.expiryYearSpinner.getSelectedItemPosition());
                    PurchInvUtils.setProdQty(purchActivity, purchActivity.invoiceId, purchActivity.productNumber, String.valueOf(purchActivity.quantityInput.getText()));
                    PurchInvUtils.setProdFreeQty(purchActivity, purchActivity.invoiceId, purchActivity.productNumber, String.valueOf(purchActivity.freeQtyInput.getText()));
                    PurchInvUtils.setProdMrp(purchActivity, purchActivity.invoiceId, purchActivity.productNumber, String.valueOf(purchActivity.mrpInput.getText()));
                    PurchInvUtils.setDiscount(purchActivity, purchActivity.invoiceId, purchActivity.productNumber, String.valueOf(purchActivity.discountInput.getText()));
                    PurchInvUtils.setRate(purchActivity, purchActivity.invoiceId, purchActivity.productNumber, String.valueOf(purchActivity.rateInput.getText()));
                    // The amount and the GST total come from values the activity already computed,
                    // not from the inputs here.
                    PurchInvUtils.setProdAmount(purchActivity, purchActivity.invoiceId, purchActivity.productNumber, String.valueOf(purchActivity.calculatedAmount));
                    PurchInvUtils.setGstPercent(purchActivity, purchActivity.invoiceId, purchActivity.productNumber, purchActivity.gstPercentSpinner.getSelectedItemPosition());
                    PurchInvUtils.setProdFinalAmount(purchActivity, purchActivity.invoiceId, purchActivity.productNumber, String.valueOf(purchActivity.totalWithGst));

                    // Each text input is also added to the suggestion list under its own key, the
                    // same keys the bill save uses.
                    BillPrefs.addSuggestion(purchActivity, "_packAd", String.valueOf(purchActivity.packingInput.getText()));
                    BillPrefs.addSuggestion(purchActivity, "_mfgAd", String.valueOf(purchActivity.mfdByInput.getText()));
                    BillPrefs.addSuggestion(purchActivity, "_hsnAd", String.valueOf(purchActivity.hsnInput.getText()));
                    BillPrefs.addSuggestion(purchActivity, "_batchAd", String.valueOf(purchActivity.batchInput.getText()));

                    // Fill in product defaults that are still empty (or still the default HSN)
                    if (!String.valueOf(purchActivity.productDescInput.getText()).equals("")) {
                        // Reached only for a non-empty description. A selectedProductId of -1
                        // means no existing product was picked, so the defaults go to id count +
                        // 1, e.g. 12 products give id 13.
                        int productId = purchActivity.selectedProductId;
                        if (productId == -1) {
                            productId = ProductRegistry.getProductCount(purchActivity) + 1;
                        }
                        // Existing defaults are kept; only an empty value is filled from this
                        // line.
                        if (ProductRegistry.getProductValue(purchActivity, productId, "DEFAULTS_Mfd").equals("")) {
                            ProductRegistry.setProductValue(purchActivity, productId, "DEFAULTS_Mfd", String.valueOf(purchActivity.mfdByInput.getText()));
                        }
                        // The HSN default counts as unset while it equals "3004", the value the
                        // bill reset writes.
                        if (ProductRegistry.getProductValue(purchActivity, productId, "DEFAULTS_HSN").equals("3004")) {
                            ProductRegistry.setProductValue(purchActivity, productId, "DEFAULTS_HSN", String.valueOf(purchActivity.hsnInput.getText()));
                        }
                        if (ProductRegistry.getProductValue(purchActivity, productId, "DEFAULTS_Packing").equals("")) {
                            ProductRegistry.setProductValue(purchActivity, productId, "DEFAULTS_Packing", String.valueOf(purchActivity.packingInput.getText()));
                        }
                        if (ProductRegistry.getProductValue(purchActivity, productId, "DEFAULTS_MRP").equals("")) {
                            ProductRegistry.setProductValue(purchActivity, productId, "DEFAULTS_MRP", String.valueOf(purchActivity.mrpInput.getText()));
                        }
                    }
                    // This runs even when the description is empty.
                    ProductRegistry.saveProductName(purchActivity, String.valueOf(purchActivity.productDescInput.getText()));
                    // Counters go up only when the check found a difference, so saving an
                    // untouched line leaves them as they are.
                    if (purchActivity.hasChanges) {
                        PrefsHelper.putInt(purchActivity, "SP_PURCH_INV", "_PURCH_INV_DATAPURCH_INV_DATA_CHANGE_COUNTER", InvoiceStorage.getChangeCounter(purchActivity) + 1);
                        ProductRegistry.setChangeCounter(purchActivity, ProductRegistry.getChangeCounter(purchActivity) + 1);
                    }
                    // finish() comes after every setter call, so the line is written before the
                    // screen closes.
                    purchActivity.finish();
                }
            }
        }

        /**
         * kind is fixed at construction; every value other than 0 and 1 takes the purchase save
         * path.
         */
        public ActivityActionClickListener(BaseActivity activity, int kind) {
            this.kind = kind;
            this.activity = activity;
        }
}
