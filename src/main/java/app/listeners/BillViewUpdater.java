/*
 * Applies a bill's header values to ViewBillData's views when run. The values arrive precomputed
 * through the constructor, so run only sets widgets and is meant to be posted to the thread that
 * owns those views. The discount checkbox and spinner both follow needDiscount.
 */
package app.listeners;

import android.view.View;

import com.lanrafen.pharmainvoice.ViewBillData;

public final class BillViewUpdater implements Runnable {

        public final ViewBillData billActivity;
        public final boolean needDiscount;
        public final boolean isSigned;
        public final String billType;
        public final String billDate;
        public final String totalAmount;
        public final String numProducts;
        public final String buyerInfo;

        public BillViewUpdater(ViewBillData viewBillData, boolean needDiscount, boolean isSigned, String billType, String billDate, String totalAmount, String numProducts, String buyerInfo) {
            this.billActivity = viewBillData;
            this.needDiscount = needDiscount;
            this.isSigned = isSigned;
            this.billType = billType;
            this.billDate = billDate;
            this.totalAmount = totalAmount;
            this.numProducts = numProducts;
            this.buyerInfo = buyerInfo;
        }

        @Override
        public void run() {
            // The spinner is enabled exactly when the checkbox is ticked, which keeps the two in
            // step.
            this.billActivity.discountSpinner.setEnabled(needDiscount);
            this.billActivity.discountCheckBox.setChecked(needDiscount);
            this.billActivity.digitalSignCheckBox.setChecked(isSigned);
            this.billActivity.creditCashView.setText(billType);
            this.billActivity.dateView.setText(billDate);
            this.billActivity.grandTotalView.setText(totalAmount);
            this.billActivity.productCountView.setText(numProducts);
            this.billActivity.customerView.setText(buyerInfo);

            // This reads the activity's own field, not the isSigned passed in. It only ever shows
            // the panel, so a signed bill leaves the panel's visibility as it already was.
            if(!this.billActivity.isDigitalSigned){
                billActivity.discountPanel.setVisibility(View.VISIBLE);
            }
        }
}
