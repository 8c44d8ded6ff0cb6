/*
 * Paints one bill-of-supply page onto a caller-supplied PDF Canvas, and can open the PDF viewer
 * for a saved bill. drawBillOfSupply reads the bill, buyer, line items and firm settings through
 * the billing, repository and prefs helpers. It draws them at fixed page coordinates, each shifted
 * down by the caller's currentY. The drawing order is fixed: optional signature, title block,
 * footer text, border boxes, buyer and firm blocks, item rows and totals, then column headings and
 * total labels after currentY is lowered by 13. Quantities summed while drawing the rows are
 * reused for the units line in the totals.
 */
package app.billpdf;

import app.expiry.BillExpiryHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import app.bills.ui.BillPrefs;
import app.util.ClickUtils;
import helpers.PrefsHelper;
import data.BillRepository;
import app.invoice.BillSettings;
import app.offline.OfflineSignalUtils;
import app.text.TextDrawer;

import com.lanrafen.pharmainvoice.PdfView;


// Draws the bill-of-supply layout onto a PDF page canvas.
public final class BillPrinter {

    /**
     * Starts the PdfView activity with the file name and bill number as the "fileName" and
     * "billId" extras, the same keys used by PdfViewLauncher and PdfViewLauncherAlt.
     */
    public static void openPdfViewer(Context context, String fileName, int billNo) {
        context.startActivity(new Intent(context, PdfView.class)
                .putExtra("fileName", fileName)
                .putExtra("billId", billNo));
    }

    /**
     * Draws every part of the bill onto pdfCanvas and returns nothing. currentY is a vertical
     * offset added to each fixed y position, so the same layout can be placed lower on the page.
     * Every Paint used is created inside this call.
     */
    public static void drawBillOfSupply(Context context, int billNo, Canvas pdfCanvas, int currentY) {
        // The signature image and its caption are drawn only for signed bills; for unsigned bills
        // that corner of the signatory block stays empty.
        if(BillHelper.isBillSigned(context, billNo)) {
            Bitmap sign = ClickUtils.getSignatureBitmap(context);
            Drawable signImg = new BitmapDrawable(context.getResources(), sign);

            Paint paint = new Paint();
            paint.setTypeface(OfflineSignalUtils.getFontByName(context, "UBUNTU"));
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(6f);
            paint.setColor(OfflineSignalUtils.getTextColor(context));

            // The image is scaled into a 60 by 30 box (x 335 to 395, y 254 to 284 below currentY),
            // overlapping the "for ..." and "Auth. Signatory" lines drawn later at x 392; because
            // the image is drawn first, those lines paint over it.
            signImg.setBounds(new Rect(335, (254 + currentY), 395, (284 + currentY)));
            signImg.draw(pdfCanvas);

            // Right-aligned at x 390, so the caption ends just inside the image's right edge at
            // 395, one unit below the image bottom.
            pdfCanvas.drawText("(DIGITALLY SIGNED)", 390, currentY + 285, paint);
        }


        Paint paint = new Paint();
        paint.setColor(OfflineSignalUtils.getTextColor(context));

        paint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_BOLD"));
        paint.setTextSize(11);
        paint.setTextAlign(Paint.Align.CENTER);
        // Center alignment at x 200 puts the title, the cash/credit line and the composition note
        // on one middle axis; the note at y+46 is drawn after the y+55 line but sits between it
        // and the title.
        pdfCanvas.drawText("BILL OF SUPPLY", 200, currentY + 38, paint);

        paint.setTextSize(7);
        // BillHelper.isBillCredit picks the label; any bill not flagged as credit is printed as a
        // cash bill.
        pdfCanvas.drawText((BillHelper.isBillCredit(context, billNo)) ? "CREDIT BILL" : "CASH BILL", 200, currentY + 55, paint);

        paint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        paint.setTextSize(6);
        pdfCanvas.drawText("(COMPOSITION TAXABLE PERSON. NOT ELIGIBLE TO COLLECT TAX ON SUPPLIES)", 200, currentY + 46, paint);

        //Bill Header ends

        //Auth. Signatory begins
        paint.setTextSize(8);
        paint.setTextAlign(Paint.Align.RIGHT);
        // Both signatory lines are right-aligned to x 392, the right edge of the border boxes
        // below.
        pdfCanvas.drawText("for " + BillSettings.getFixedEntreprize(context), 392, currentY + 259, paint);
        pdfCanvas.drawText("Auth. Signatory", 392, currentY + 277, paint);
        paint.setTextSize(8);

        paint.setTextSize(5);
        paint.setTextAlign(Paint.Align.LEFT);
        pdfCanvas.drawText("Goods once sold cannot be taken back.", 13, currentY + 259, paint);
        pdfCanvas.drawText("Subject to " + BillSettings.getFixedJurisCity(context) + " Jurisdiction only.", 13, currentY + 265, paint);

        // TextDrawer.drawText returns a Paint, and the rest of the method keeps drawing with it;
        // its stroke width and line colour are set next, before the borders are drawn with it.
        Paint paint5 = TextDrawer.drawText(pdfCanvas,"interest @ 24% will be charged if not paid within 21 days. ", 13, (currentY + 271), paint);
        //Borders begins

        paint5.setStrokeWidth(0.5f);
        paint5.setColor(OfflineSignalUtils.getLineColor(context));

        // Underlines the BILL OF SUPPLY title: 83 units wide, from x 158 to 241, centred near the
        // title's x 200.
        pdfCanvas.drawLine(158, currentY + 39, 241, currentY + 39, paint5);
        // Each drawBox call passes two x positions and two y offsets from currentY. The x pairs
        // match the column centres used for the rows, e.g. 41 to 103 brackets the Product column
        // at x 72 and 353 to 392 the Amount column at x 372. The y range 131 to 251 runs from the
        // heading band to the total row.
        BillExpiryHelper.drawBox(paint5,pdfCanvas, 0, currentY, 14, 220, 58, 100);
        BillExpiryHelper.drawBox(paint5,pdfCanvas, 0, currentY, 220, 392, 58, 100);
        BillExpiryHelper.drawBox(paint5,pdfCanvas, 0, currentY, 14, 392, 103, 128);
        BillExpiryHelper.drawBox(paint5,pdfCanvas, 0, currentY, 157, 262, 103, 128);
        BillExpiryHelper.drawBox(paint5,pdfCanvas, 0, currentY, 14, 392, 131, 155);
        BillExpiryHelper.drawBox(paint5,pdfCanvas, 0, currentY, 14, 392, 167, 179);
        BillExpiryHelper.drawBox(paint5,pdfCanvas, 0, currentY, 14, 392, 191, 203);
        BillExpiryHelper.drawBox(paint5,pdfCanvas, 0, currentY, 14, 392, 215, 227);
        BillExpiryHelper.drawBox(paint5,pdfCanvas, 0, currentY, 14, 392, 239, 251);
        BillExpiryHelper.drawBox(paint5,pdfCanvas, 0, currentY, 41, 103, 131, 251);
        BillExpiryHelper.drawBox(paint5,pdfCanvas, 0, currentY, 14, 41, 131, 251);
        BillExpiryHelper.drawBox(paint5,pdfCanvas, 0, currentY, 134, 175, 131, 251);
        BillExpiryHelper.drawBox(paint5,pdfCanvas, 0, currentY, 208, 252, 131, 251);
        BillExpiryHelper.drawBox(paint5,pdfCanvas, 0, currentY, 283, 325, 131, 251);
        // This box stops at 239 instead of 251, so the Qty/Free divider at x 305 does not cross
        // the last band, where the combined units total is written at x 304.
        BillExpiryHelper.drawBox(paint5,pdfCanvas, 0, currentY, 283, 305, 131, 239);
        BillExpiryHelper.drawBox(paint5,pdfCanvas, 0, currentY, 353, 392, 131, 251);


        // Customer block
        Paint paint4 = new Paint();
        paint4.setColor(OfflineSignalUtils.getTextColor(context));
        paint4.setTextAlign(Paint.Align.LEFT);
        paint4.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));

        paint4.setTextSize(7);
        pdfCanvas.drawText("To", 224, currentY +65, paint4);
        // The buyer id from the bill drives all four buyer lookups that follow.
        int cusId = BillHelper.getBillBuyerId(context, billNo);
        pdfCanvas.drawText(BillRepository.getBuyerName(context, cusId), 224, currentY +72, paint4);

        paint4.setTextSize(6);
        pdfCanvas.drawText(BillRepository.getBuyerAddress(context, cusId), 224, currentY +80, paint4);
        // 0 = GSTIN, 1 = PAN, anything else = Aadhaar number
        int idType = BillRepository.getBuyerType(context, cusId);
        // Any type other than 0 or 1, including negative values, gets the Aadhaar label.
        String gst = (idType == 0) ? "GSTIN : " : (idType == 1) ? "PAN : " : "ADH No : ";
        gst += BillRepository.getBuyerTaxId(context, cusId);
        // The Paint returned here is restyled for the firm block: text colour, center alignment on
        // x 117, size 9, bold.
        Paint paint1 = TextDrawer.drawText(pdfCanvas,gst, 224, currentY +97, paint4);

        // Paint color changed
        paint1.setColor(OfflineSignalUtils.getTextColor(context));
        paint1.setTextAlign(Paint.Align.CENTER);
        paint1.setTextSize(9);
        paint1.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_BOLD"));

        // Longer firm names get a smaller font
        String generatedEntreprize = BillSettings.getFixedEntreprizeSpread(context);
        // The spread name is used when it has at most 47 characters; otherwise the plain name is
        // used and its length picks the size. Up to 34 characters stay at 9, 35 to 39 use 8, and
        // 40 or more use 7 with both lines raised one unit. For example, a 42-character name is
        // drawn at size 7 on y+67, with the distributor line on y+75.
        if(generatedEntreprize.length() > 47) {
            generatedEntreprize = BillSettings.getFixedEntreprize(context);
            if (generatedEntreprize.length() > 30) {
                if (generatedEntreprize.length() > 34) {
                    if (generatedEntreprize.length() > 39) {
                        paint1.setTextSize(7);
                        pdfCanvas.drawText(generatedEntreprize, 117, currentY + 67, paint1);
                        paint1.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
                        paint1.setTextSize(6);
                        pdfCanvas.drawText("(" + BillSettings.getFixedDistributorsSpread(context) + ")", 117, currentY + 75, paint1);
                    } else {
                        paint1.setTextSize(8);
                        pdfCanvas.drawText(generatedEntreprize, 117, currentY + 68, paint1);
                        paint1.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
                        paint1.setTextSize(6);
                        pdfCanvas.drawText("(" + BillSettings.getFixedDistributorsSpread(context) + ")", 117, currentY + 76, paint1);
                    }
                } else {
                    paint1.setTextSize(9);
                    pdfCanvas.drawText(generatedEntreprize, 117, currentY + 68, paint1);
                    paint1.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
                    paint1.setTextSize(6);
                    pdfCanvas.drawText("(" + BillSettings.getFixedDistributorsSpread(context) + ")", 117, currentY + 76, paint1);
                }
            } else {
                // paint1 is still at size 9 from its setup above, so short names need no size
                // call.
                pdfCanvas.drawText(generatedEntreprize, 117, currentY + 68, paint1);
                paint1.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
                paint1.setTextSize(6);
                pdfCanvas.drawText("(" + BillSettings.getFixedDistributorsSpread(context) + ")", 117, currentY + 76, paint1);
            }
        }else{
            // The spread-name path draws one unit lower, at y+69, than the plain-name paths.
            pdfCanvas.drawText(generatedEntreprize, 117, currentY + 69, paint1);
            paint1.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
            paint1.setTextSize(6);
            pdfCanvas.drawText("(" + BillSettings.getFixedDistributorsSpread(context) + ")", 117, currentY + 76, paint1);
        }
        // Address lines use paint1 as every branch left it: ROBOTO_MEDIUM at size 6, centred on x
        // 117.
        pdfCanvas.drawText(BillSettings.getFixedAddress1(context), 117, currentY + 85, paint1);

        // Again the Paint returned by TextDrawer is the one used from here on, restyled for the
        // bill-number band between y 103 and 128.
        paint5 = TextDrawer.drawText(pdfCanvas,BillSettings.getFixedAddress2(context), 117, currentY + 95, paint1);
        // Paint color changed
        paint5.setColor(OfflineSignalUtils.getTextColor(context));
        paint5.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        paint5.setTextSize(8);
        paint5.setTextAlign(Paint.Align.LEFT);


        // The printed number comes from BillHelper.getBillNo rather than the billNo argument
        // itself. It and the date sit left-aligned in the middle and right boxes of the 103 to 128
        // band (x 157 to 262 and 262 to 392).
        String t = "Bill No: " + BillHelper.getBillNo(context, billNo);
        pdfCanvas.drawText(t, 164, currentY + 117, paint5);
        pdfCanvas.drawText("Date : " + BillHelper.getBillDate(context, billNo), 268, currentY + 117, paint5);

        paint5.setTextAlign(Paint.Align.CENTER);

        paint5.setTextSize(7);
        t = BillSettings.getFixedFormDetail(context);
        // Centred on x 85 in the left part of the 103 to 128 band, with the firm GSTIN beneath it
        // at y+122.
        pdfCanvas.drawText(t, 85, currentY + 112, paint5);
        paint5 = TextDrawer.drawText(
                pdfCanvas,
                "GSTIN: " + BillSettings.getFixedGst(context),
                85,
                currentY + 122, paint5);
        // Paint color changed
        paint5.setColor(OfflineSignalUtils.getTextColor(context));

        // Opened once before the loop, so each row can check and read its stored expiry without
        // fetching the prefs again.
        SharedPreferences prefs = PrefsHelper.getPrefs(context, "SP_BILLS");
        paint5.setTextSize(6);

        paint5.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));

        paint5.setTextAlign(Paint.Align.CENTER);
        // Running sum of billed plus free quantity over all rows, used for the units line in the
        // totals.
        float qty = 0f;
        // Rows run from 1 to getBillProductCount + 1 inclusive, the same count printed in the
        // "Total (n items)" label; the count is read again from BillHelper on each iteration.
        for (int p = 1; p <= BillHelper.getBillProductCount(context, billNo) + 1; p++) {
            // Rows are 11.6 units apart starting at y+164; for example, row 3 lands at 2 × 11.6 +
            // 164 = 187.2 below currentY.
            float rowY = (p - 1) * 11.6f + 164.0f + currentY;

            t = BillPrefs.getPacking(context, billNo, p);
            pdfCanvas.drawText(t, 27, rowY, paint5);

            t = BillPrefs.getProdDesc(context, billNo, p);
            pdfCanvas.drawText(t, 72, rowY, paint5);

            t = BillPrefs.getMfdBy(context, billNo, p);
            pdfCanvas.drawText(t, 119, rowY, paint5);

            t = BillPrefs.getHsnCode(context, billNo, p);
            pdfCanvas.drawText(t, 154, rowY, paint5);

            t = BillPrefs.getProdMrp(context, billNo, p);
            // An empty MRP is treated as 0.00, so parseFloat gets a number, which formatAmount
            // then prints.
            t = (t.equals("")) ? "0.00" : t;
            pdfCanvas.drawText(BillHelper.formatAmount(Float.parseFloat(t)), 192, rowY, paint5);

            t = BillPrefs.getProdBatch(context, billNo, p);
            pdfCanvas.drawText(t, 231, rowY, paint5);

            // Prefer the expiry stored with the bill, else look it up
            t = (BillExpiryHelper.hasStoredExpiry(prefs, billNo, p)) ?
                    prefs.getString("bill_data" + billNo + "_" + p + "prodexp", "") :
                    BillExpiryHelper.getProdExpiry(context, billNo, p);
            // The stored expiry is keyed as bill_data<billNo>_<p>prodexp in the SP_BILLS prefs;
            // getProdExpiry is called only when hasStoredExpiry reports no stored value.
            pdfCanvas.drawText(t, 268, rowY, paint5);

            t = BillPrefs.getProdQty(context, billNo, p);
            // Empty quantity and free quantity become "0", so they print as 0 and add nothing to
            // the units sum.
            t = t.equals("") ? "0" : t;
            String f = BillPrefs.getProdFreeQty(context, billNo, p);
            f = f.equals("") ? "0" : f;

            pdfCanvas.drawText(t, 294, rowY, paint5);
            pdfCanvas.drawText(f, 315.4f, rowY, paint5);

            String amount = BillPrefs.getProdAmount(context, billNo, p);
            float qtyValue = Float.parseFloat(t);
            // Both parsed values are added, so free units count toward the total; for example, qty
            // 10 and free 2 add 12.
            qty += Float.parseFloat(f) + qtyValue;

            amount = (amount.equals("")) ? "0.0" : amount;
            // The rate is printed exactly as stored, while MRP and amount go through formatAmount.
            pdfCanvas.drawText(BillPrefs.getRate(context, billNo, p), 339, rowY, paint5);
            pdfCanvas.drawText(BillHelper.formatAmount(Float.parseFloat(amount)), 372, rowY, paint5);
        }

        //Total Amount begins

        float totalAmount = 0,
                totAmount = 0,
                discountAmount = 0,
                roundOff = 0;
        String amount = "";
        // If the base total cannot be computed, the exception message is shown as a toast and
        // totAmount stays 0, so the totals below are drawn from 0.
        try {
            totAmount = BillAmounts.getBaseTotal(context, billNo);
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // On the discount path the discount amount is printed where the other path prints the
        // round-off.
        boolean discounted = BillHelper.needsBillDiscount(context, billNo);
        if (discounted) {
            float discount = BillHelper.getBillDiscount(context, billNo);
            // Example: a 10 percent discount on 1234.56 gives discountAmount 123.456 and
            // totalAmount round(1111.104) = 1111. roundOff stays 0 on this path.
            discountAmount = (discount / 100) * totAmount;
            totalAmount = Math.round(totAmount - discountAmount);
        } else {
            // Math.round gives the nearest whole number: 1234.56 becomes 1235, and
            // fractionalDifference measures its gap from 1234.56 for the round-off line.
            totalAmount = Math.round(totAmount);
            roundOff = BillHelper.fractionalDifference(totAmount, totalAmount);
        }

        // Show fractional quantities only when there are any
        int wholeQty = (int) qty;
        // A sum of 12.0 prints "(12 units)", while 12.5 passes the check 12.5 - 12 > 0 and is
        // printed through formatAmount.
        amount = "(" + (qty - wholeQty > 0 ? BillHelper.formatAmount(qty) : String.valueOf(wholeQty))
                + " units)";
        pdfCanvas.drawText(amount, 300 + 4, currentY + 240 + 7, paint5);

        t = BillHelper.formatAmount(totAmount);
        // The sub total is the unrounded base total, centred on x 372 in the Amount column at
        // y+224, inside the 215 to 227 band.
        pdfCanvas.drawText(t, 339 + 33, currentY + 224, paint5);

        // Without a discount, the sign comes from comparing the rounded and unrounded totals:
        // 1234.56 rounds up to 1235, a positive difference, so it prints (+); 1234.40 rounds to
        // 1234 and prints (-).
        t = (discounted) ? "(-) " + BillHelper.formatAmount(discountAmount) :
                (((totalAmount - totAmount) < 0) ? "(-) " : "(+) ") + BillHelper.formatAmount(roundOff);
        pdfCanvas.drawText(t, 339 + 33, currentY + 236, paint5);

        paint5.setTextSize(6);
        paint5.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        // The grand total goes in the last band, 239 to 251, at y+247.5.
        pdfCanvas.drawText(BillHelper.formatAmount(totalAmount), 372, currentY + 247.5f, paint5);
        //Total Amount ends

        currentY -= 13;

        // Column headings
        paint5 = new Paint();
        // currentY was lowered by 13 just above, so each label here lands 13 units higher than its
        // number. Pkg ends up at 159 − 13 = 146, inside the 131 to 155 heading box, and Sub total
        // at 236 − 13 = 223, beside its value at 224.
        paint5.setColor(OfflineSignalUtils.getTextColor(context));
        paint5.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_BOLD"));
        paint5.setTextAlign((Paint.Align.CENTER));
        paint5.setTextSize(8);
        pdfCanvas.drawText("Pkg", 27, currentY + 159, paint5);
        pdfCanvas.drawText("Product", 72, currentY + 155, paint5);
        pdfCanvas.drawText("Description", 72, currentY + 163, paint5);
        pdfCanvas.drawText("Mfg", 119, currentY + 159, paint5);
        pdfCanvas.drawText("HSN", 154, currentY + 155, paint5);
        pdfCanvas.drawText("Code", 154, currentY + 163, paint5);
        pdfCanvas.drawText("MRP", 192, currentY + 159, paint5);
        pdfCanvas.drawText("Batch No.", 231, currentY + 159, paint5);
        pdfCanvas.drawText("Exp.", 268, currentY + 159, paint5);
        pdfCanvas.drawText("Qty", 294, currentY + 159, paint5);
        pdfCanvas.drawText("Free", 315.4f, currentY + 159, paint5);
        pdfCanvas.drawText("Rate", 339, currentY + 159, paint5);
        pdfCanvas.drawText("Amount", 372, currentY + 159, paint5);

        paint5.setTextSize(6);
        // After the −13 shift this label works out to the original currentY + 247, the same line
        // as the units count and the grand total.
        pdfCanvas.drawText("Total (" + (BillHelper.getBillProductCount(context, billNo) + 1) + " items)", 72, currentY + 247 + 0.5f + 12.5f, paint5);

        paint5.setTextSize(5);
        pdfCanvas.drawText("Sub total", 339, currentY + 236, paint5);
        // The flag and the integer percent are read again for the label; a 10 percent discount
        // prints "Less 10%", and an undiscounted bill prints "Round off".
        discounted = BillHelper.needsBillDiscount(context, billNo);
        int discountPercent = BillHelper.getBillDiscount(context, billNo);
        String disStr = (discounted) ?
                "Less " + discountPercent + "%" :
                "Round off";
        // Lands at 248 − 13 = 235 after the shift, level with the discount or round-off value
        // drawn at y+236.
        pdfCanvas.drawText(disStr, 339, currentY + 248, paint5);
    }
}
