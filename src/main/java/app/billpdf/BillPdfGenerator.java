/*
 * Draws a one-page bill of supply for one bill id onto an Android PdfDocument canvas, saves it to
 * the app's external documents folder and then opens it in the PdfView activity. The heading,
 * seller block, buyer block, table grid and footer are placed at fixed page coordinates, with
 * their text taken from BillSettings, BillHelper and BillRepository. Item rows come from
 * BillPrefs, and an expiry stored in the SP_BILLS preferences can replace the default one. After
 * the rows, the base total from BillAmounts is either reduced by the bill discount or rounded, and
 * both the adjustment and the final total are printed. The page must be finished before writeTo,
 * and the viewer is launched only when the write succeeded.
 */
package app.billpdf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import app.bills.ui.BillPrefs;
import app.util.ClickUtils;
import helpers.PrefsHelper;
import app.fonts.FontLoader;
import app.invoice.BillSettings;
import app.offline.OfflineSignalUtils;
import data.BillRepository;
import app.permissions.PermissionHelper;
import app.expiry.BillExpiryHelper;

import com.lanrafen.pharmainvoice.PdfView;
import com.lanrafen.pharmainvoice.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds no state: each call builds its own document and Paint objects, so separate calls share
 * nothing.
 */
public final class BillPdfGenerator {

    /**
     * The context must be an Activity, because it is cast at the permission request and a plain
     * Context throws ClassCastException there after all drawing is done; ".pdf" is appended to
     * fileName for the file, while the bare name is passed to the viewer.
     */
    public static void createBillPdf(Context context, int billId, String fileName) {
        PdfDocument document = new PdfDocument();
        // The page works out to 408 by 570 points, and every coordinate below is absolute, so
        // changing these sizes does not move or scale the layout.
        float pw = (float) 102 * 4;
        int ph = 10 * 57;
        // Only page 1 is started, so everything drawn below must fit within this one page.
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder((int) pw, ph, 1).create());
        Canvas canvas = page.getCanvas();
        // Sets the density the canvas uses when it scales bitmaps, which affects the signature
        // drawable drawn next.
        canvas.setDensity(72);

        // sign
        if (BillHelper.isBillSigned(context, billId)) {
            // Wrapping the bitmap in a drawable lets setBounds stretch it to the 54 by 27 box set
            // below, whatever the bitmap's own size.
            Bitmap bitmap = ClickUtils.getSignatureBitmap(context);
            Drawable d = new BitmapDrawable(context.getResources(), bitmap);
            Paint p1 = new Paint();
            p1.setTypeface(FontLoader.getFont(context, R.font.ubuntu));
            // Right alignment makes the label end at x 346, the same right edge used by the
            // signatory lines and the table.
            p1.setTextAlign(Paint.Align.RIGHT);
            p1.setTextSize(4);
            p1.setColor(OfflineSignalUtils.getTextColor(context));

            // The box spans y 189 to 216, so the "for ..." and "Auth. Signatory" lines, drawn
            // later at y 192 and 206, land on top of the signature.
            d.setBounds(new Rect(300, 189, 354, 216));
            d.draw(canvas);
            canvas.drawText("(DIGITALLY SIGNED)", 346, 212, p1);
        }

        // heading
        Paint headerTextPaint = new Paint();
        // One Paint is reused and changed step by step, and each setter affects only the drawText
        // calls after it, so moving a draw call changes the size, face or alignment it gets.
        headerTextPaint.setColor(OfflineSignalUtils.getTextColor(context));
        headerTextPaint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_BOLD"));
        headerTextPaint.setTextSize(8);
        headerTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("BILL OF SUPPLY", 200, 18, headerTextPaint);
        headerTextPaint.setTextSize(7);
        // The credit flag of the bill chooses the second heading line; any bill that is not credit
        // prints as a cash bill.
        canvas.drawText((BillHelper.isBillCredit(context, billId)) ? "CREDIT BILL" : "CASH BILL", 200, 34, headerTextPaint);
        headerTextPaint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        headerTextPaint.setTextSize(5);
        // This line sits at y 26 between the two bold lines but is drawn after the size and
        // typeface change, so it gets the 5-point medium face.
        canvas.drawText("(COMPOSITION TAXABLE PERSON. NOT ELIGIBLE TO COLLECT TAX ON SUPPLIES)", 200, 26, headerTextPaint);

        // auth sign
        headerTextPaint.setTextSize(6);
        // From here, x 346 is a right edge, so longer seller names grow leftward instead of
        // running off the table.
        headerTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("for " + BillSettings.getFixedEntreprize(context), 346, 192, headerTextPaint);
        canvas.drawText("Auth. Signatory", 346, 206, headerTextPaint);

        // foot
        headerTextPaint.setTextSize(5);
        headerTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("Goods once sold cannot be taken back.", 49, 192, headerTextPaint);
        // The city comes from BillSettings, so the second footer line changes with the configured
        // jurisdiction.
        String debitString = "Subject to " + BillSettings.getFixedJurisCity(context) + " Jurisdiction only.";
        canvas.drawText(debitString, 49, 198, headerTextPaint);
        canvas.drawText("interest @ 24% will be charged if not paid within 21 days. ", 49, 204, headerTextPaint);
        // A fresh Paint keeps the text settings from carrying over to the rules and boxes; a 0.5
        // stroke gives hairlines.
        headerTextPaint = new Paint();
        headerTextPaint.setColor(OfflineSignalUtils.getLineColor(context));
        headerTextPaint.setStrokeWidth(0.5f);
        // Draws a rule under the heading at y 19, 55 points wide and centred near the heading's x
        // of 200 (172 to 227).
        canvas.drawLine(172, 19, 227, 19, headerTextPaint);

        // table
        BillExpiryHelper.drawBox(headerTextPaint, canvas, 0, -6, 49, 205, 42, 90);
        BillExpiryHelper.drawBox(headerTextPaint, canvas, 0, -6, 205, 346, 42, 90);
        BillExpiryHelper.drawBox(headerTextPaint, canvas, 0, -6, 49, 346, 90, 132);
        BillExpiryHelper.drawBox(headerTextPaint, canvas, 0, -6, 49, 346, 102, 142);
        BillExpiryHelper.drawBox(headerTextPaint, canvas, 0, -6, 49, 346, 112, 152);
        BillExpiryHelper.drawBox(headerTextPaint, canvas, 0, -6, 49, 346, 122, 162);
        BillExpiryHelper.drawBox(headerTextPaint, canvas, 0, -6, 49, 346, 172, 192);
        BillExpiryHelper.drawBox(headerTextPaint, canvas, 0, -6, 49, 346, 162, 182);
        // These dividers run from the header at y 90 down to 192; the 256 to 275 divider stops at
        // 182.
        BillExpiryHelper.drawBox(headerTextPaint, canvas, 0, -6, 75, 127, 90, 192);
        BillExpiryHelper.drawBox(headerTextPaint, canvas, 0, -6, 154, 177, 90, 192);
        BillExpiryHelper.drawBox(headerTextPaint, canvas, 0, -6, 197, 234, 90, 192);
        BillExpiryHelper.drawBox(headerTextPaint, canvas, 0, -6, 256, 275, 90, 182);
        BillExpiryHelper.drawBox(headerTextPaint, canvas, 0, -6, 256, 291, 90, 192);
        BillExpiryHelper.drawBox(headerTextPaint, canvas, 0, -6, 313, 346, 90, 192);

        // A new bold, centred paint for the table labels, so the line color and stroke above do
        // not affect the text.
        headerTextPaint = new Paint();
        headerTextPaint.setColor(OfflineSignalUtils.getTextColor(context));
        headerTextPaint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_BOLD"));
        headerTextPaint.setTextAlign(Paint.Align.CENTER);
        headerTextPaint.setTextSize(4);
        // dft is added to some column x positions; at 0 it shifts nothing.
        float dft = 0;
        canvas.drawText("Sub total", 301, 163, headerTextPaint);
        String infos;
        // Uses the same needsBillDiscount check as the totals below, so this label and the figure
        // printed beside it describe the same case.
        if (BillHelper.needsBillDiscount(context, billId)) {
            infos = "Less " + BillHelper.getBillDiscount(context, billId) + "%";
        } else {
            infos = "Round off";
        }
        canvas.drawText(infos, 301, 173, headerTextPaint);

        // table head
        headerTextPaint.setTextSize(1.25f * 4);
        canvas.drawText("Pkg", 62.5f + dft, 91, headerTextPaint);
        canvas.drawText("Product", 101.5f + dft, 89, headerTextPaint);
        canvas.drawText("Description", 101.5f + dft, 94, headerTextPaint);
        canvas.drawText("Mfg", 141, 91, headerTextPaint);
        canvas.drawText("HSN", 166, 89, headerTextPaint);
        canvas.drawText("Code", 166, 94, headerTextPaint);
        canvas.drawText("MRP", 187, 91, headerTextPaint);
        canvas.drawText("Batch No.", 217, 91, headerTextPaint);
        canvas.drawText("Exp.", 244.2f + dft, 91, headerTextPaint);
        canvas.drawText("Qty", 264.4f + dft, 91, headerTextPaint);
        canvas.drawText("Free", 282.2f + dft, 91, headerTextPaint);
        canvas.drawText("Rate", 302, 91, headerTextPaint);
        canvas.drawText("Amount", 330, 91, headerTextPaint);

        // total
        headerTextPaint.setTextSize(1.5f * 4);
        // The count adds one to getBillProductCount, the same bound the row loop uses, so the
        // stated item count equals the rows drawn.
        String tit = "Total (" + (BillHelper.getBillProductCount(context, billId) + 1) + " items)";
        canvas.drawText(tit, 99, 183, headerTextPaint);
        headerTextPaint = new Paint();
        headerTextPaint.setColor(OfflineSignalUtils.getTextColor(context));
        headerTextPaint.setTextAlign(Paint.Align.LEFT);
        headerTextPaint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        headerTextPaint.setTextSize(1.5f * 4);
        // The buyer id is read once and reused for the name, address, type and tax id lookups.
        int buyerId = BillHelper.getBillBuyerId(context, billId);
        canvas.drawText(BillRepository.getBuyerName(context, buyerId), 208, 51, headerTextPaint);
        headerTextPaint.setTextSize(1.25f * 4);
        canvas.drawText(BillRepository.getBuyerAddress(context, buyerId), 208, 58, headerTextPaint);
        int buyerType = BillRepository.getBuyerType(context, buyerId);
        String taxIdLabel;
        // Type 0 prints GSTIN, 1 prints PAN, and any other value, including negatives, prints ADH
        // No.
        switch (buyerType) {
            case 0:
                taxIdLabel = "GSTIN : ";
                break;
            case 1:
                taxIdLabel = "PAN : ";
                break;
            default:
                taxIdLabel = "ADH No : ";
                break;
        }
        canvas.drawText(taxIdLabel + BillRepository.getBuyerTaxId(context, buyerId), 208, 72, headerTextPaint);

        // details
        headerTextPaint.setTextSize(1.75f * 4);
        headerTextPaint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_BOLD"));
        tit = "To";
        canvas.drawText(tit, 208, 44, headerTextPaint);
        tit = "Bill No: " + BillHelper.getBillNo(context, billId);
        canvas.drawText(tit, 208, 81, headerTextPaint);
        tit = "Date: " + BillHelper.getBillDate(context, billId);
        canvas.drawText(tit, 262, 81, headerTextPaint);
        headerTextPaint = new Paint();
        headerTextPaint.setColor(OfflineSignalUtils.getTextColor(context));
        headerTextPaint.setTextAlign(Paint.Align.CENTER);
        headerTextPaint.setTextSize(1.625f * 4);
        headerTextPaint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_BOLD"));
        tit = BillSettings.getFixedEntreprizeSpread(context);
        // A spread name longer than 47 characters falls back to the shorter name; a 50-character
        // spread name, for example, prints getFixedEntreprize instead.
        if (tit.length() > 47) {
            tit = BillSettings.getFixedEntreprize(context);
        }
        canvas.drawText("M/s. " + tit, 127, 45, headerTextPaint);
        headerTextPaint.setTextSize(1.25f * 4);
        headerTextPaint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        canvas.drawText("(" + BillSettings.getFixedDistributorsSpread(context) + ")", 127, 53, headerTextPaint);
        canvas.drawText(BillSettings.getFixedAddress1(context), 127, 60, headerTextPaint);
        canvas.drawText(BillSettings.getFixedAddress2(context), 127, 67, headerTextPaint);
        canvas.drawText(BillSettings.getFixedFormDetail(context), 127, 74, headerTextPaint);
        canvas.drawText("GSTIN: " + BillSettings.getFixedGst(context), 127, 81, headerTextPaint);
        headerTextPaint = new Paint();
        headerTextPaint.setColor(OfflineSignalUtils.getTextColor(context));

        // draw from prefs
        SharedPreferences pref = PrefsHelper.getPrefs(context, "SP_BILLS");
        // k is the row pitch: with yd 108 minus 6, row 1 sits at y 102, row 2 at 112 and row 3 at
        // 122, matching the grid lines drawn at those heights.
        int k = 10;
        headerTextPaint.setTextSize(1.25f * 4);
        headerTextPaint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        headerTextPaint.setTextAlign(Paint.Align.CENTER);
        float totalUnits = 0.0f;
        // Rows are numbered from 1, and the bound calls getBillProductCount again on every pass.
        for (int i = 1; i <= BillHelper.getBillProductCount(context, billId) + 1; i++) {
            int yd = 108;
            tit = BillPrefs.getPacking(context, billId, i);
            canvas.drawText(tit, 62.5f + dft, ((i - 1) * k) + yd - 6, headerTextPaint);
            tit = BillPrefs.getProdDesc(context, billId, i);
            canvas.drawText(tit, 101 + dft, ((i - 1) * k) + yd - 6, headerTextPaint);
            tit = BillPrefs.getMfdBy(context, billId, i);
            canvas.drawText(tit, 141 + dft, ((i - 1) * k) + yd - 6, headerTextPaint);
            tit = BillPrefs.getHsnCode(context, billId, i);
            canvas.drawText(tit, 166 + dft, ((i - 1) * k) + yd - 6, headerTextPaint);
            tit = BillPrefs.getProdMrp(context, billId, i);
            canvas.drawText(tit, 187 + dft, ((i - 1) * k) + yd - 6, headerTextPaint);
            tit = BillPrefs.getProdBatch(context, billId, i);
            canvas.drawText(tit, 215 + dft, ((i - 1) * k) + yd - 6, headerTextPaint);
            // An expiry stored in SP_BILLS under this bill and row key takes precedence over the
            // one BillExpiryHelper.getProdExpiry returns.
            if (BillExpiryHelper.hasStoredExpiry(pref, billId, i)) {
                // The key joins bill id and row, so bill 7 row 2 reads "bill_data7_2prodexp"; a
                // missing key gives an empty string.
                tit = pref.getString("bill_data" + billId + "_" + i + "prodexp", "");
            } else {
                tit = BillExpiryHelper.getProdExpiry(context, billId, i);
            }
            canvas.drawText(tit, 244.7f + dft, ((i - 1) * k) + yd - 6, headerTextPaint);
            String qty = BillPrefs.getProdQty(context, billId, i);
            // A blank quantity becomes "0", so it prints as 0 and still parses in the unit sum.
            if (qty.equals("")) qty = "0";
            String freeQty = BillPrefs.getProdFreeQty(context, billId, i);
            if (freeQty.equals("")) freeQty = "0";
            canvas.drawText(qty, 264.8f + dft, ((i - 1) * k) + yd - 6, headerTextPaint);
            canvas.drawText(freeQty, 283f + dft, ((i - 1) * k) + yd - 6, headerTextPaint);
            tit = BillPrefs.getRate(context, billId, i);
            canvas.drawText(tit, 301.5f + dft, ((i - 1) * k) + yd - 6, headerTextPaint);
            tit = BillPrefs.getProdAmount(context, billId, i);
            // Float.parseFloat throws NumberFormatException on any non-numeric text other than the
            // blank case handled above, and nothing in this method catches it, so one bad quantity
            // or free value aborts the whole PDF.
            // Counts free units along with billed ones. For example, qty 5 and free 1 on one row
            // plus qty 2.5 on another give 8.5 units.
            totalUnits += Float.parseFloat(qty) + Float.parseFloat(freeQty);
            // A blank amount is replaced only after the unit sum, so it affects just the amount
            // column, which then shows the formatted 0.
            if (tit.equals("")) {
                tit = "0.0";
            }
            canvas.drawText(BillHelper.formatAmount(Float.parseFloat(tit)), 330, ((i - 1) * k) + yd - 6, headerTextPaint);
        }

        // draw total price
        float totamnt;
        // If BillAmounts fails, the error is printed and the subtotal is treated as 0, so a PDF is
        // still produced with zero totals.
        try {
            totamnt = BillAmounts.getBaseTotal(context, billId);
        } catch (Exception e) {
            e.printStackTrace();
            totamnt = 0;
        }
        float off = 0;
        float roundoff = 0;
        float total = 0;
        boolean discounted = BillHelper.needsBillDiscount(context, billId);
        if (discounted) {
            // For example, a 1234.56 subtotal at 10% gives off 123.456 and a total of
            // round(1111.104) = 1111. On this path roundoff stays 0 and roundedDown is never used.
            off = (Float.parseFloat(BillHelper.getBillDiscount(context, billId) + "") / 100) * totamnt;
            float billTotal = totamnt - off;
            total = Math.round(billTotal);
        } else {
            // Math.round gives 1235 for 1234.56, so roundedDown is false and "(+)" is shown; for
            // 1234.40 it gives 1234, which is below the subtotal, so "(-)" is shown.
            total = Math.round(totamnt);
            roundoff = BillHelper.fractionalDifference(totamnt, total);
        }
        // Only the non-discount branch reads this; on the discount path the label is always "(-)".
        boolean roundedDown = (total - totamnt) < 0;

        // A whole unit total prints as an int, so 8.0 shows as 8, while 8.5 goes through
        // formatAmount.
        canvas.drawText("(" + (totalUnits - (int) totalUnits > 0 ? BillHelper.formatAmount(totalUnits) : (int) totalUnits) + " units)", 273, 183, headerTextPaint);
        // The subtotal goes in the amount column next to the "Sub total" label at y 163.
        canvas.drawText(BillHelper.formatAmount(totamnt), 330, 163, headerTextPaint);
        if (discounted) {
            tit = "(-) " + BillHelper.formatAmount(off);
        } else {
            tit = ((roundedDown) ? "(-) " : "(+) ") + BillHelper.formatAmount(roundoff);
        }
        canvas.drawText(tit, 330, 173, headerTextPaint);


        // draw total
        headerTextPaint.setTextSize(1.5f * 4);
        headerTextPaint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        // The final total shares row y 183 with the item-count and unit labels, at a larger
        // 6-point size.
        canvas.drawText(BillHelper.formatAmount(total), 330, 183, headerTextPaint);

        // Save the page
        document.finishPage(page);
        PermissionHelper.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        // The file goes under the app-specific external documents folder; a fileName of "INV12",
        // for example, gives INV12.pdf.
        File f = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName + ".pdf");
        boolean written = true;
        // Try-with-resources closes the stream on both success and failure, before the document
        // itself is closed.
        try (FileOutputStream out = new FileOutputStream(f)) {
            // After an IOException a toast is shown and the viewer is not launched.
            document.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            written = false;
        }

        // The document is closed on both paths, once writing is done.
        document.close();
        // Posting to the main looper with a 100 ms delay runs the launch on the UI thread after
        // this method has returned.
        if (written) new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // The viewer gets the name without ".pdf" and the bill id, so it has to
                        // rebuild the path the same way.
                        context.startActivity(new Intent(context, PdfView.class).putExtra("fileName", fileName).putExtra("billId", billId));
                    }
                }, 100);
    }
}
