/*
 * Lays out one GST tax invoice on a PDF canvas at a vertical offset, in this order: the optional
 * signature, the title and cash or credit line, the firm and buyer blocks, the invoice number and
 * date, the column headings, one row per product with its taxable value and an even CGST/SGST
 * split, then the totals, terms and signatory, and last the border boxes. Row figures come from
 * SP_BILLS through BillPrefs, while the sub total comes from BillAmounts.getBaseTotal, so the tax
 * columns and the grand total are worked out separately. One Paint is reused throughout with its
 * font, size and alignment changed step by step, so the order of the setter calls matters.
 */
package app.billpdf;

import app.expiry.BillExpiryHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import app.bills.ui.BillPrefs;
import app.invoice.BillSettings;
import app.offline.OfflineSignalUtils;
import app.text.TextDrawer;
import app.util.ClickUtils;
import data.BillRepository;
import db.GstRateLookup;
import helpers.PrefsHelper;

// Draws the half-page GST tax invoice (the second GST template) onto a PDF page canvas.
public final class GstInvoicePrinter {

    /** Column edges of the product table, from Product on the left to Total on the right. */
    private static final int[] COLUMNS = {14, 80, 106, 136, 158, 176, 194, 220, 242, 276, 314, 352, 392};

    /** Centre of each cell of a row: Product to Disc, Taxable, CGST % and Amt, SGST % and Amt, Total. */
    private static final float[] CELL_CENTRES = {47, 93, 121, 147, 167, 185, 207, 231, 259, 283, 302, 321, 340, 372};

    /**
     * Every y position below is an offset from currentY, as in BillPrinter.drawBillOfSupply, so two
     * copies fit on one 408 by 570 page.
     */
    public static void drawTaxInvoice(Context context, int billNo, Canvas pdfCanvas, int currentY) {
        // The signature block is drawn only for signed bills, as on the other templates.
        if (BillHelper.isBillSigned(context, billNo)) {
            // The signature bitmap is wrapped in a drawable so it can be scaled into the 60 by 22
            // box set just below.
            Drawable signImg = new BitmapDrawable(context.getResources(), ClickUtils.getSignatureBitmap(context));
            Paint paint = new Paint();
            paint.setTypeface(OfflineSignalUtils.getFontByName(context, "UBUNTU"));
            // Right alignment makes x 390 the end of the caption, inside the box's right edge at
            // 395.
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(5);
            paint.setColor(OfflineSignalUtils.getTextColor(context));
            signImg.setBounds(new Rect(335, currentY + 251, 395, currentY + 273));
            signImg.draw(pdfCanvas);
            pdfCanvas.drawText("(DIGITALLY SIGNED)", 390, currentY + 277, paint);
        }

        // A new Paint, separate from the signature's, carries every later setting, and each block
        // below sets what it needs before it draws.
        Paint paint = new Paint();
        paint.setColor(OfflineSignalUtils.getTextColor(context));
        paint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_BOLD"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10);
        // x 203 is about the middle of the 408-wide page, so the centred title sits mid-page.
        pdfCanvas.drawText("TAX INVOICE", 203, currentY + 20, paint);
        paint.setTextSize(6);
        pdfCanvas.drawText(BillHelper.isBillCredit(context, billNo) ? "CREDIT INVOICE" : "CASH INVOICE", 203, currentY + 28, paint);

        // Firm block: the spread name up to 47 characters, else the plain name sized by its length
        String firm = BillSettings.getFixedEntreprizeSpread(context);
        paint.setTextSize(9);
        // E.g. a 50-character spread name falls back to the plain name, which is drawn at size 8
        // if it has 36 characters, at 7 if it has over 39, and otherwise at 9.
        if (firm.length() > 47) {
            firm = BillSettings.getFixedEntreprize(context);
            paint.setTextSize(firm.length() > 39 ? 7 : firm.length() > 34 ? 8 : 9);
        }
        // x 117 is the middle of the firm box, (14 + 220) / 2, where centred text lands.
        pdfCanvas.drawText(firm, 117, currentY + 41, paint);
        paint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        paint.setTextSize(6);
        pdfCanvas.drawText("(" + BillSettings.getFixedDistributorsSpread(context) + ")", 117, currentY + 48, paint);
        paint.setTextSize(5);
        pdfCanvas.drawText(BillSettings.getFixedAddress1(context), 117, currentY + 54, paint);
        // The address, phone and registration lines step about 5.5 to 6 units apart to suit the
        // size-5 text.
        pdfCanvas.drawText(BillSettings.getFixedAddress2(context), 117, currentY + 59.5f, paint);
        pdfCanvas.drawText("Phone : " + BillSettings.getFixedPhone(context) + "   Email : " + BillSettings.getFixedEmail(context), 117, currentY + 65, paint);
        pdfCanvas.drawText("GSTIN : " + BillSettings.getFixedGst(context) + "   DL No : " + BillSettings.getFixedDlNo(context), 117, currentY + 70.5f, paint);

        // Buyer block; tax type 0 is GSTIN, 1 PAN, anything else an Aadhaar number
        int buyerId = BillHelper.getBillBuyerId(context, billNo);
        int idType = BillRepository.getBuyerType(context, buyerId);
        // The buyer block is left aligned from x 224, just inside the box that starts at 220.
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(6);
        pdfCanvas.drawText("To", 224, currentY + 39, paint);
        paint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_BOLD"));
        paint.setTextSize(7);
        pdfCanvas.drawText(BillRepository.getBuyerName(context, buyerId), 224, currentY + 46, paint);
        paint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        paint.setTextSize(5.5f);
        pdfCanvas.drawText(BillRepository.getBuyerAddress(context, buyerId), 224, currentY + 52.5f, paint);
        pdfCanvas.drawText("DL No : " + BillRepository.getBuyerDlNo(context, buyerId), 224, currentY + 58.5f, paint);
        pdfCanvas.drawText("Phone : " + BillRepository.getBuyerPhone(context, buyerId), 224, currentY + 64.5f, paint);
        pdfCanvas.drawText((idType == 0 ? "GSTIN : " : idType == 1 ? "PAN : " : "ADH No : ") + BillRepository.getBuyerTaxId(context, buyerId), 224, currentY + 70.5f, paint);

        paint.setTextSize(7);
        pdfCanvas.drawText("Invoice No: " + BillHelper.getBillNo(context, billNo), 20, currentY + 81.5f, paint);
        pdfCanvas.drawText("Inv Date : " + BillHelper.getBillDate(context, billNo), 140, currentY + 81.5f, paint);

        // Column headings
        paint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_BOLD"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(5.5f);
        // The first eight headings line up with CELL_CENTRES 0 to 7; the two-line and split
        // headings after them are placed by hand at the matching centres.
        String[] headings = {"Product", "HSN", "Batch No.", "Exp.", "Qty", "Free", "Rate", "Disc"};
        for (int c = 0; c < headings.length; c++) {
            pdfCanvas.drawText(headings[c], CELL_CENTRES[c], currentY + 93, paint);
        }
        pdfCanvas.drawText("Taxable", 259, currentY + 90, paint);
        pdfCanvas.drawText("Amount", 259, currentY + 96, paint);
        pdfCanvas.drawText("CGST", 295, currentY + 89.5f, paint);
        pdfCanvas.drawText("SGST", 333, currentY + 89.5f, paint);
        // Runs twice, at x 283 and 321, putting % and Amt under CGST and then SGST; 283 + 19 = 302
        // and 321 + 19 = 340 match CELL_CENTRES.
        for (int x = 283; x < 330; x += 38) {
            pdfCanvas.drawText("%", x, currentY + 96.5f, paint);
            pdfCanvas.drawText("Amt", x + 19, currentY + 96.5f, paint);
        }
        pdfCanvas.drawText("Total", 372, currentY + 90, paint);
        pdfCanvas.drawText("Amount", 372, currentY + 96, paint);

        // Rows 6.5 apart from 104, so the 17 rows a GST bill can hold end above the totals at 210.
        // The expiry stored with the bill row is preferred, else it is made from its spinners.
        SharedPreferences prefs = PrefsHelper.getPrefs(context, "SP_BILLS");
        paint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        float qty = 0f, taxable = 0f, cgst = 0f;
        // Rows 1 to count + 1 are printed, the same row range that BillAmounts.getBaseTotal sums.
        int rows = BillHelper.getBillProductCount(context, billNo) + 1;
        for (int p = 1; p <= rows; p++) {
            // E.g. row 3 is drawn at currentY + 104 + 2 * 6.5 = currentY + 117.
            float rowY = currentY + 104 + (p - 1) * 6.5f;
            String desc = BillPrefs.getProdDesc(context, billNo, p);
            // Descriptions over 18 characters drop to size 4.5 to fit the 66-unit-wide Product
            // column.
            paint.setTextSize(desc.length() > 18 ? 4.5f : 5);
            pdfCanvas.drawText(desc, CELL_CENTRES[0], rowY, paint);
            paint.setTextSize(5);
            String q = BillPrefs.getProdQty(context, billNo, p);
            // Blank quantities become "0" before parsing, and those same strings are printed, so
            // an empty cell shows 0.
            q = q.equals("") ? "0" : q;
            String f = BillPrefs.getProdFreeQty(context, billNo, p);
            f = f.equals("") ? "0" : f;
            // Free units are added into the unit count shown under the table.
            qty += Float.parseFloat(q) + Float.parseFloat(f);
            String amount = BillPrefs.getProdAmount(context, billNo, p);
            // The row's prodAmont is used as its taxable value, and a blank one counts as 0.
            float rowTaxable = Float.parseFloat(amount.equals("") ? "0.0" : amount);
            int taxRate = GstRateLookup.getRate(BillPrefs.getProdIgstPercent(context, billNo, p));
            // CGST and SGST are each half the GST rate, as in InvoicePdfCreator.
            float rowCgst = rowTaxable * taxRate / 200;
            taxable += rowTaxable;
            cgst += rowCgst;
            // The same label fills both the CGST % and SGST % cells.
            String rate = InvoicePdfCreator.getGstRateLabel(taxRate);
            // These 13 cells map onto CELL_CENTRES 1 to 13, HSN through Total, since the
            // description has already used centre 0.
            String[] cells = {BillPrefs.getHsnCode(context, billNo, p), BillPrefs.getProdBatch(context, billNo, p),
                    BillExpiryHelper.hasStoredExpiry(prefs, billNo, p) ? prefs.getString("bill_data" + billNo + "_" + p + "prodexp", "")
                            : BillExpiryHelper.getProdExpiry(context, billNo, p),
                    q, f, BillHelper.formatAmount(Float.parseFloat(BillPrefs.getRate(context, billNo, p))),
                    BillHelper.formatAmount(Float.parseFloat(BillPrefs.getProdIndiDisc(context, billNo, p))),
                    BillHelper.formatAmount(rowTaxable), rate, BillHelper.formatAmount(rowCgst), rate, BillHelper.formatAmount(rowCgst),
                    BillHelper.formatAmount(rowTaxable + rowCgst * 2)};
            for (int c = 0; c < cells.length; c++) {
                pdfCanvas.drawText(cells[c], CELL_CENTRES[c + 1], rowY, paint);
            }
        }

        // Totals: round off, or the bill's "Less n%" discount, as on the bill of supply
        float total = 0;
        // If the base total cannot be read, the exception message is shown as a toast and total
        // stays 0, so the page is still drawn.
        try {
            total = BillAmounts.getBaseTotal(context, billNo);
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        boolean discounted = BillHelper.needsBillDiscount(context, billNo);
        int discount = BillHelper.getBillDiscount(context, billNo);
        // E.g. a total of 1000 with a 5% discount gives 50 off and a grand total of 950.
        float less = discounted ? discount / 100f * total : 0;
        // Without a discount, less is 0 and the grand total is the total rounded to a whole
        // number, e.g. 1234.6 becomes 1235.
        float grandTotal = Math.round(total - less);
        // The sign is "(-)" only when rounding went down, as in 1234.4 to 1234; the figure itself
        // comes from fractionalDifference.
        String adjustment = discounted ? "(-) " + BillHelper.formatAmount(less)
                : (grandTotal - total < 0 ? "(-) " : "(+) ") + BillHelper.formatAmount(BillHelper.fractionalDifference(total, grandTotal));
        String[] labels = {"Sub total", discounted ? "Less " + discount + "%" : "Round off", "Grand total"};
        String[] figures = {BillHelper.formatAmount(total), adjustment, BillHelper.formatAmount(grandTotal)};
        String[] taxLabels = {"Total Taxable Amount", "Total CGST", "Total SGST"};
        String[] taxFigures = {BillHelper.formatAmount(taxable), BillHelper.formatAmount(cgst), BillHelper.formatAmount(cgst)};
        // The three lines are spaced 9 apart from 218; alignment switches to LEFT for the tax
        // label and back to CENTER so the next line's figures are centred again.
        for (int line = 0; line < 3; line++) {
            float y = currentY + 218 + line * 9;
            pdfCanvas.drawText(labels[line], 321, y, paint);
            pdfCanvas.drawText(figures[line], 372, y, paint);
            pdfCanvas.drawText(taxFigures[line], 259, y, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            pdfCanvas.drawText(taxLabels[line], 160, y, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        // A whole unit count prints with no decimals, e.g. 12.0 shows as 12, while 12.5 goes
        // through formatAmount.
        int wholeQty = (int) qty;
        pdfCanvas.drawText("(" + (qty - wholeQty > 0 ? BillHelper.formatAmount(qty) : String.valueOf(wholeQty)) + " units)", 20, currentY + 227, paint);
        paint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_BOLD"));
        // rows is the stored count plus one, which is the number of product rows printed above.
        pdfCanvas.drawText("Total (" + rows + " items)", 20, currentY + 218, paint);

        // Terms, and the signatory on the right
        paint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        pdfCanvas.drawText("Goods once sold cannot be taken back.", 16, currentY + 248, paint);
        pdfCanvas.drawText("Subject to " + BillSettings.getFixedJurisCity(context) + " Jurisdiction only.", 16, currentY + 254, paint);
        pdfCanvas.drawText("interest @ 24% will be charged if not paid within 21 days. ", 16, currentY + 260, paint);
        pdfCanvas.drawText("ONCE SOLD,BUYER IS RESPONSIBLE FOR MAINTAINING PRESCRIBED STORAGE CONDITIONS", 16, currentY + 266, paint);
        // Right alignment at 392, the boxes' right edge, makes the firm name and signatory end
        // flush with the border.
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(7);
        pdfCanvas.drawText("for " + BillSettings.getFixedEntreprize(context), 392, currentY + 249, paint);
        // The Paint that drawText returns replaces paint, and it is the one the borders are drawn
        // with.
        paint = TextDrawer.drawText(pdfCanvas, "Auth. Signatory", 392, currentY + 283, paint);

        // Borders
        paint.setStrokeWidth(0.5f);
        // The line colour is set only after all text is drawn, so borders and text can have
        // different colours.
        paint.setColor(OfflineSignalUtils.getLineColor(context));
        pdfCanvas.drawLine(171, currentY + 21, 235, currentY + 21, paint);
        // The x and y pairs in these calls match the blocks drawn above: the firm at 14 to 220 and
        // the buyer at 220 to 392, both spanning y 32 to 74.
        BillExpiryHelper.drawBox(paint, pdfCanvas, 0, currentY, 14, 220, 32, 74);
        BillExpiryHelper.drawBox(paint, pdfCanvas, 0, currentY, 220, 392, 32, 74);
        BillExpiryHelper.drawBox(paint, pdfCanvas, 0, currentY, 14, 392, 74, 84);
        BillExpiryHelper.drawBox(paint, pdfCanvas, 0, currentY, 14, 392, 84, 98);
        // The 210 to 240 box frames the totals lines drawn from 218 to 236.
        BillExpiryHelper.drawBox(paint, pdfCanvas, 0, currentY, 14, 392, 210, 240);
        // Draws one box per adjacent pair of COLUMNS edges, 12 in all, from the heading row at 84
        // down to 210.
        for (int c = 1; c < COLUMNS.length; c++) {
            BillExpiryHelper.drawBox(paint, pdfCanvas, 0, currentY, COLUMNS[c - 1], COLUMNS[c], 84, 210);
        }
        // These narrower boxes mark off the % sub-columns under CGST (276 to 290) and SGST (314 to
        // 328), starting at 91 below the split headings.
        BillExpiryHelper.drawBox(paint, pdfCanvas, 0, currentY, 276, 290, 91, 210);
        BillExpiryHelper.drawBox(paint, pdfCanvas, 0, currentY, 314, 328, 91, 210);
        // The rule at 91 runs under the CGST and SGST headings, from x 276 to 352.
        pdfCanvas.drawLine(276, currentY + 91, 352, currentY + 91, paint);
    }
}
