/*
 * Builds the detail texts for one product line of a stored bill and hands them to a Handler for
 * display. run reads each field from BillPrefs for billData.billId and position and puts a label
 * in front of each. It then picks either the typed expiry or the month/year expiry, formats the
 * amount, and posts a single BillTextUpdater that pairs every view with its new text. The title
 * text arrives ready-made through the constructor and is passed on unchanged.
 */
package app.listeners;

import app.expiry.BillExpiryHelper;

import android.os.Handler;
import android.widget.TextView;

import app.billing.BillHelper;
import app.bills.ui.BillPrefs;

import com.lanrafen.pharmainvoice.ViewBillData;

public final class BillItemDetailsUpdater implements Runnable {

        public final ViewBillData billData;
        public final int position;
        /**
         * run never sets a view itself; every update goes through this handler, so the views
         * change on the thread its looper serves.
         */
        public final Handler handler;
        public final TextView titleView;
        public final TextView packingView;
        public final TextView mfdView;
        public final TextView hsnView;
        public final TextView batchView;
        public final TextView mrpView;
        public final TextView expView;
        public final TextView qtyView;
        public final TextView rateView;
        public final TextView amountView;
        public final String titleText;

        public BillItemDetailsUpdater(ViewBillData billData, int position, Handler handler, TextView titleView, String titleText, TextView packingView, TextView mfdView, TextView hsnView, TextView batchView, TextView mrpView, TextView expView, TextView qtyView, TextView rateView, TextView amountView) {
            this.billData = billData;
            this.position = position;
            this.handler = handler;
            this.titleView = titleView;
            this.titleText = titleText;
            this.packingView = packingView;
            this.mfdView = mfdView;
            this.hsnView = hsnView;
            this.batchView = batchView;
            this.mrpView = mrpView;
            this.expView = expView;
            this.qtyView = qtyView;
            this.rateView = rateView;
            this.amountView = amountView;
        }

        @Override
        public void run() {
            final String packingText = "Packing : " + BillPrefs.getPacking(billData, billData.billId, position);
            final String mfdText = "Mfd by : " + BillPrefs.getMfdBy(billData, billData.billId, position);
            final String hsnText = "HSN Code : " + BillPrefs.getHsnCode(billData, billData.billId, position);
            final String batchText = "Batch No. : " + BillPrefs.getProdBatch(billData, billData.billId, position);
            final String mrpText = "MRP. : " + BillPrefs.getProdMrp(billData, billData.billId, position);
            // A typed expiry is stored under the "prodexp" key; otherwise the expiry comes from the month/year choice
            final String expText = "Exp. date : " + (BillExpiryHelper.hasStoredExpiry(billData.billPrefs, billData.billId, position) ? billData.billPrefs.getString("bill_data" + billData.billId + "_" + position + "prodexp", "") : BillExpiryHelper.getProdExpiry(billData, billData.billId, position));
            // Quantity and free quantity share one label; for example, stored 10 and 2 give "Qty:
            // 10 + Free: 2".
            final String qtyText = "Qty: " + BillPrefs.getProdQty(billData, billData.billId, position) + " + Free: " + BillPrefs.getProdFreeQty(billData, billData.billId, position);
            final String rateText = "Rate : " + BillPrefs.getRate(billData, billData.billId, position);
            // GST bills show the stored final amount and other bills the base amount. The chosen
            // text must parse as a float: an empty or non-numeric value throws
            // NumberFormatException here, before anything is posted.
            final String amountText = "Amount : " + BillHelper.formatAmount(Float.parseFloat(BillHelper.isGstBill(billData, billData.billId) ? BillPrefs.getProdFinalAmount(billData, billData.billId, position) : BillPrefs.getProdAmount(billData, billData.billId, position)));

            // Hand the built texts to the handler, which sets them on the views
            handler.post(new BillTextUpdater(
                    titleView, titleText,
                    packingView, packingText,
                    mfdView, mfdText,
                    hsnView, hsnText,
                    batchView, batchText,
                    mrpView, mrpText,
                    expView, expText,
                    qtyView, qtyText,
                    rateView, rateText,
                    amountView, amountText
            ));
        }
}
