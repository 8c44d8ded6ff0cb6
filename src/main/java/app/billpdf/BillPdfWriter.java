/*
 * Draws one bill as a single-page PDF on an Android PdfDocument canvas, writes it to the app's
 * external Documents folder and then opens it in a viewer activity. Bill, buyer, seller and
 * per-line product values come from helper and preference classes. Drawing runs in a fixed order:
 * signature, headings and footer notes, grid boxes, column headings, seller and buyer blocks,
 * product rows, then the totals, which are computed after the rows. The page has to be finished
 * before the document is written, and the document is closed afterwards.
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
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lanrafen.pharmainvoice.PdfView;
import com.lanrafen.pharmainvoice.R;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import app.bills.ui.BillPrefs;
import data.BillRepository;
import app.text.TextDrawer;
import app.expiry.BillExpiryHelper;
import app.fonts.FontLoader;
import app.invoice.BillSettings;
import app.offline.OfflineSignalUtils;
import app.permissions.PermissionHelper;
import app.util.ClickUtils;
import helpers.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds only the static createBillPdf method.
 */
public final class BillPdfWriter {

    /**
     * The context is cast to Activity further down, so callers must pass an Activity. fileName is
     * given without the ".pdf" suffix, and billId selects every value drawn.
     */
    public static void createBillPdf(final Context context, final int billId, final String fileName) {

        // PdfDocument page sizes are in PostScript points (1/72 inch), so this page is about 5.7
        // by 7.9 inches, and every coordinate below uses the same unit.
        int pageWidth = 408;
        int pageHeight = 570;

        PdfDocument pdfDocument = new PdfDocument();

        Paint paint;

        String string;

        PdfDocument.PageInfo.Builder builder = new PdfDocument.PageInfo.Builder(pageWidth ,pageHeight ,1);

        PdfDocument.PageInfo pageInfo = builder.create();

        PdfDocument.Page page = pdfDocument.startPage(pageInfo);

        Canvas canvas = page.getCanvas();

        canvas.setDensity(72);


        // The signature is drawn only for signed bills. The bitmap is scaled into a 54 by 27 box
        // (x 300 to 354, y 213 to 240), and the small right-aligned caption sits inside that box
        // near its bottom edge.
        if (BillHelper.isBillSigned(context, billId)){
            Bitmap icon = ClickUtils.getSignatureBitmap(context);

            BitmapDrawable draw = new BitmapDrawable(context.getResources(),icon);
            Paint paint1 = new Paint();

            paint1.setTypeface(FontLoader.getFont(context, R.font.ubuntu));
            paint1.setTextAlign(Paint.Align.RIGHT);
            paint1.setTextSize(4);
            paint1.setColor(OfflineSignalUtils.getTextColor(context));
            draw.setBounds(new Rect(300, 213, 354, 240));
            draw.draw(canvas);

            canvas.drawText("(DIGITALLY SIGNED)",346, 236, paint1);
        }

        paint = new Paint();

        paint.setColor(OfflineSignalUtils.getTextColor(context));
        paint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_BOLD"));
        paint.setTextSize(8);
        paint.setTextAlign(Paint.Align.CENTER);


        canvas.drawText("BILL OF SUPPLY", 200, 12, paint);

        paint.setTextSize(7);
        if (BillHelper.isBillCredit(context, billId)){
            canvas.drawText("CREDIT BILL", 200, 28, paint);
        }else{
            canvas.drawText("CASH BILL", 200, 28, paint);
        }


        paint.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        paint.setTextSize(5);
        // This line is drawn after the bill type but at y 20, so it sits between the title (y 12)
        // and the cash/credit line (y 28).
        canvas.drawText("(COMPOSITION TAXABLE PERSON. NOT ELIGIBLE TO COLLECT TAX ON SUPPLIES)", 200, 20, paint);
        paint.setTextSize(6);
        paint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligning at x 346 puts these lines flush with the right edge of the grid boxes.
        canvas.drawText("for "+BillSettings.getFixedEntreprize(context), 200+146, 216, paint);
        canvas.drawText("Auth. Signatory", 200+146, 230, paint);

        paint.setTextSize(5);
        paint.setTextAlign(Paint.Align.LEFT);

        canvas.drawText("Goods once sold cannot be taken back.", 49, 216, paint);
        canvas.drawText("Subject to " + BillSettings.getFixedJurisCity(context) + " Jurisdiction only.", 49, 222, paint);

        // The Paint returned by TextDrawer.drawText is changed into the stroke paint that draws
        // every grid line below.
        Paint linePaint = TextDrawer.drawText(canvas, "interest @ 24% will be charged if not paid within 21 days. ", 49, 228, paint);
        linePaint.setStrokeWidth(0.5f);
        linePaint.setColor(OfflineSignalUtils.getLineColor(context));

        // Underlines the title, whose baseline is at y 12.
        canvas.drawLine(172, 13, 227,13, linePaint);

        // The same hoffset and voffset pair is passed to every drawBox call below. voffset is set
        // again later for the product rows.
        int hoffset = 0;
        int voffset = -12;
        BillExpiryHelper.drawBox(linePaint, canvas, hoffset, voffset, 49, 205, 42, 90);
        BillExpiryHelper.drawBox(linePaint, canvas, hoffset, voffset, 205, 346, 42, 90);
        BillExpiryHelper.drawBox(linePaint, canvas, hoffset, voffset, 49, 346, 90, 132);
        BillExpiryHelper.drawBox(linePaint, canvas, hoffset, voffset, 49, 346, 102, 142);
        BillExpiryHelper.drawBox(linePaint, canvas, hoffset, voffset, 49, 346, 112, 152);
        BillExpiryHelper.drawBox(linePaint, canvas, hoffset, voffset, 49, 346, 122, 162);
        BillExpiryHelper.drawBox(linePaint, canvas, hoffset, voffset, 49, 346, 172, 222);
        BillExpiryHelper.drawBox(linePaint, canvas, hoffset, voffset, 49, 346, 182, 212);
        BillExpiryHelper.drawBox(linePaint, canvas, hoffset, voffset, 49, 346, 192, 202);
        BillExpiryHelper.drawBox(linePaint, canvas, hoffset, voffset, 49, 346, 162, 182);
        // These boxes span the full table height and separate the product columns.
        BillExpiryHelper.drawBox(linePaint, canvas, hoffset, voffset, 75, 127, 90, 222);
        BillExpiryHelper.drawBox(linePaint, canvas, hoffset, voffset, 154, 177, 90, 222);
        BillExpiryHelper.drawBox(linePaint, canvas, hoffset, voffset, 197, 234, 90, 222);
        BillExpiryHelper.drawBox(linePaint, canvas, hoffset, voffset, 256, 275, 90, 212);
        BillExpiryHelper.drawBox(linePaint, canvas, hoffset, voffset, 256, 291, 90, 222);
        BillExpiryHelper.drawBox(linePaint, canvas, hoffset, voffset, 313, 346, 90, 222);



        Paint paint2 = new Paint();

        paint2.setColor(OfflineSignalUtils.getTextColor(context));
        paint2.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_BOLD"));
        paint2.setTextAlign(Paint.Align.CENTER);

        paint2.setTextSize(4);
        // Its y of 187 matches the sub total amount drawn later at x 330.
        canvas.drawText("Sub total", 301, 187, paint2);


        //get discount for dynamic display
        boolean isDiscountEnabled = BillHelper.needsBillDiscount(context, billId);
        int discount = BillHelper.getBillDiscount(context, billId);

        //label of the discount / round-off row
        String str = "Round off";
        // With a discount the row reads, for example, "Less 5%" and shows the discount amount.
        // Without one it shows the rounding adjustment.
        if (isDiscountEnabled){
            str = "Less " + discount + "%";
        }

        canvas.drawText(str, 301, 197, paint2);

        int hch = 0;

        paint2.setTextSize(5);
        // Each heading's x matches the x at which the loop below draws that column's values.
        // Two-line headings use y 83 and 88.
        canvas.drawText("Pkg", 62.5f+hch, 85, paint2);
        canvas.drawText("Product", 101.5f+hch, 83, paint2);
        canvas.drawText("Description", 101.5f+hch, 88, paint2);
        canvas.drawText("Mfg", 141, 85, paint2);
        canvas.drawText("HSN", 166, 83, paint2);
        canvas.drawText("Code", 166, 88, paint2);
        canvas.drawText("MRP", 187, 85, paint2);
        canvas.drawText("Batch No.", 217, 85, paint2);
        canvas.drawText("Exp.", 244.2f+hch, 85, paint2);
        canvas.drawText("Qty", 264.4f+hch, 85, paint2);
        canvas.drawText("Free", 282.2f+hch, 85, paint2);
        canvas.drawText("Rate", 302, 85, paint2);
        canvas.drawText("Amount", 330, 85, paint2);

        paint2.setTextSize(6);


        String totalLabel = "Total ";
        // The count is shown plus one, matching the loop below, which draws getBillProductCount +
        // 1 rows. A count of 3 gives "Total (4 items)" and rows 1 to 4.
        totalLabel += "("+(BillHelper.getBillProductCount(context, billId)+1)+" items)";

        // The returned Paint is reconfigured and used for the buyer block.
        Paint paint3 = TextDrawer.drawText(canvas, totalLabel, 99, 207, paint2);

        paint3.setColor(OfflineSignalUtils.getTextColor(context));
        paint3.setTextAlign(Paint.Align.LEFT);
        paint3.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        paint3.setTextSize(6);

        // Subtracted from every row baseline: with voffset 108, row i sits at 96 + 10 × (i − 1),
        // so row 1 is at y 96 and row 2 at y 106.
        int val = 12;

        int buyerid = BillHelper.getBillBuyerId(context, billId);


        canvas.drawText(BillRepository.getBuyerName(context, buyerid), 200 + 8, 45, paint3);
        paint3.setTextSize(5);
        canvas.drawText(BillRepository.getBuyerAddress(context, buyerid), 200 + 8, 52, paint3);

        // The value chosen in the branches below labels the buyer's id: 0 gives GSTIN, 1 gives PAN
        // and any other value gives "ADH No". The first assignment is overwritten in every branch.
        int idType = BillRepository.getBuyerType(context, buyerid);
        String gstin_msg = "GSTIN : ";
        if (idType == 0){
            gstin_msg = "GSTIN : ";
        }else if (idType == 1){
            gstin_msg = "PAN : ";
        }else {
            gstin_msg = "ADH No : ";
        }
        canvas.drawText(new StringBuilder(gstin_msg).append(BillRepository.getBuyerTaxId(context, buyerid)).toString(), 200 + 8, 66, paint3);


        paint3.setTextSize(7);
        paint3.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_BOLD"));
        // Drawn at y 38, above the buyer name at y 45, in bold size 7.
        canvas.drawText("To", 200 + 8, 38, paint3);
        canvas.drawText("Bill No: " + BillHelper.getBillNo(context, billId), 200 + 8, 75, paint3);
        // The date shares the bill number's baseline (y 75) and starts at x 262.
        Paint paint4 = TextDrawer.drawText(canvas, "Date: " + BillHelper.getBillDate(context, billId), 200 + 62, 75, paint3);

        paint4.setColor(OfflineSignalUtils.getTextColor(context));
        paint4.setTextAlign(Paint.Align.CENTER);
        paint4.setTextSize(6.5f);
        paint4.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_BOLD"));
        String msg = BillSettings.getFixedEntreprizeSpread(context);
        // A spread name longer than 47 characters is replaced by the plain name. Either way it is
        // prefixed with "M/s. " and centred at x 127, the midpoint of the left header box (49 to
        // 205).
        msg = "M/s. " + ((msg.length() > 47) ? BillSettings.getFixedEntreprize(context) : msg);
        canvas.drawText(msg, 127, 39, paint4);
        paint4.setTextSize(5);
        paint4.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        msg = BillSettings.getFixedDistributorsSpread(context);
        msg = "(" + msg + ")";

        canvas.drawText(msg, 127, 47, paint4);

        canvas.drawText(BillSettings.getFixedAddress1(context), 127, 54, paint4);

        canvas.drawText(BillSettings.getFixedAddress2(context), 127, 61, paint4);

        canvas.drawText(BillSettings.getFixedFormDetail(context), 127, 68, paint4);

        // paint4 is replaced by the returned Paint, so its colour, size, typeface and alignment
        // are set again before the rows.
        paint4 = TextDrawer.drawText(canvas, "GSTIN: " + BillSettings.getFixedGst(context), 127, 75, paint4);

        paint4.setColor(OfflineSignalUtils.getTextColor(context));
        // Read once and used in the loop for per-row expiry overrides.
        SharedPreferences prefs = PrefsHelper.getPrefs(context, "SP_BILLS");
        paint4.setTextSize(5);
        paint4.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        paint4.setTextAlign(Paint.Align.CENTER);
        hoffset = 0;
        voffset = 108;
        // Collects quantity plus free quantity over all rows for the "units" figure.
        float totalQty = 0f;

        // Rows are numbered from 1, and the bound is evaluated on every pass, so count + 1 rows
        // are drawn.
        for (int i = 1; i < BillHelper.getBillProductCount(context, billId) + 2; i++){
            String prodPkg = BillPrefs.getPacking(context, billId, i);

            canvas.drawText(prodPkg ,62.5f+hoffset, voffset+((i-1)*10)-val, paint4);
            msg = BillPrefs.getProdDesc(context, billId, i);
            canvas.drawText(msg, 101+hoffset, voffset+((i-1)*10)-val, paint4);
            msg = BillPrefs.getMfdBy(context, billId, i);
            canvas.drawText(msg, 141+hoffset, voffset+((i-1)*10)-val, paint4);
            msg = BillPrefs.getHsnCode(context, billId, i);
            canvas.drawText(msg, 166+hoffset, voffset+((i-1)*10)-val, paint4);
            msg = BillPrefs.getProdMrp(context, billId, i);
            canvas.drawText(msg, 187+hoffset, voffset+((i-1)*10)-val, paint4);

            msg = BillPrefs.getProdBatch(context, billId, i);
            canvas.drawText(msg, 215+hoffset, voffset+((i-1)*10)-val, paint4);


            // a stored expiry in the bill data takes precedence
            if (BillExpiryHelper.hasStoredExpiry(prefs, billId, i)){
                // The key joins billId, row and a suffix: billId 7, row 2 reads
                // "bill_data7_2prodexp".
                msg =  prefs.getString("bill_data" + billId + "_" + i + "prodexp", "");
            }else{
                msg = BillExpiryHelper.getProdExpiry(context, billId, i);
            }
            canvas.drawText(msg, 244.7f+hoffset, voffset+((i-1)*10)-val, paint4);

            String qtyText = BillPrefs.getProdQty(context, billId, i);
            // An empty quantity is both shown and summed as 0. The same rule applies to the free
            // quantity below.
            if (qtyText.equals("")){
                qtyText = "0";
            }

            String free = "";
            free = BillPrefs.getProdFreeQty(context, billId, i);
            if (free.equals("")){
                free = "0";
            }

            canvas.drawText(qtyText,264.8f+hoffset, voffset+((i-1)*10)-val, paint4);
            canvas.drawText(free, 283f+hoffset, voffset+((i-1)*10)-val, paint4);

            msg = BillPrefs.getRate(context, billId, i);
            canvas.drawText(msg, 301.5f+hoffset, voffset+((i-1)*10)-val, paint4);

            msg = BillPrefs.getProdAmount(context, billId, i);

            // Float.parseFloat throws NumberFormatException on text that is not a number, and
            // nothing here catches it.
            float qty = Float.parseFloat(qtyText);
            float free_qty = Float.parseFloat(free);

            //get full total product qty
            totalQty = totalQty+(free_qty+qty);

            // An empty amount is formatted as 0.0 rather than parsed.
            if (msg.equals("")){
                msg = "0.0";
            }
            msg = BillHelper.formatAmount(Float.parseFloat(msg));
            canvas.drawText(msg, 330, voffset+((i-1)*10)-val, paint4);
        }


        float total_amt = 0f;
        // If getBaseTotal throws, total_amt stays 0. The page is still written, with a sub total,
        // discount and total of 0.
        try{
            total_amt = BillAmounts.getBaseTotal(context, billId);
        }catch (Exception e){e.printStackTrace();}

        float total = 0f;
        float discount_amt = 0f;
        float round_off = 0f;

        // Re-read here to choose between the discount and the round-off calculation.
        isDiscountEnabled = BillHelper.needsBillDiscount(context, billId);
        if (isDiscountEnabled) {
            // Dividing by 100f keeps the percentage fractional: a discount of 10 on 1234.56 gives
            // 123.456, and the total is round(1111.104) = 1111. round_off stays 0 on this path.
            discount_amt = BillHelper.getBillDiscount(context, billId) / 100f * total_amt;
            total = Math.round(total_amt - discount_amt);
        } else {
            // Math.round gives the nearest whole amount, so 1234.56 becomes 1235. The gap between
            // the two is passed to fractionalDifference for display.
            total = Math.round(total_amt);
            round_off = BillHelper.fractionalDifference(total_amt, total);

        }

        string = "(";
        // A whole total such as 12.0 prints as "(12 units)". A fractional one such as 12.5 goes
        // through formatAmount.
        int numPart = (int) totalQty;
        float fracPart = totalQty-numPart;
        if(fracPart > 0){
            string += BillHelper.formatAmount(totalQty);
        }
        else{
            string += numPart;
        }
        string += " units)";
        canvas.drawText(string, 273, 207,  paint4);

        // The sub total is the unrounded base total, at the "Sub total" label's y.
        canvas.drawText(BillHelper.formatAmount(total_amt), 330, 187,  paint4);

        if (isDiscountEnabled){
            canvas.drawText("(-) "+BillHelper.formatAmount(discount_amt), 330, 197,  paint4);
        }else {
            String sign = "";
            // The sign follows the direction of rounding: 1235 − 1234.56 = 0.44 gives "(+) ", and
            // an exact total also gets "(+) ".
            if ((total - total_amt) < 0){
                sign = "(-) ";
            }else {
                sign = "(+) ";
            }
            canvas.drawText(sign+BillHelper.formatAmount(round_off), 330, 197,  paint4);
        }


        paint4.setTextSize(6);
        paint4.setTypeface(OfflineSignalUtils.getFontByName(context, "ROBOTO_MEDIUM"));
        // The final total shares y 207 with the Total label and the units count.
        string = BillHelper.formatAmount(total);
        canvas.drawText( string, 330, 207,  paint4);


        // The page must be finished before writeTo is called, and nothing can be drawn on it after
        // this.
        pdfDocument.finishPage(page);

        // Passed as the type to getExternalFilesDir, so the file goes into the app's own Documents
        // folder on external storage.
        String path_root = Environment.DIRECTORY_DOCUMENTS;

        // A Context that is not an Activity fails this cast with ClassCastException. 0 is the
        // request code.
        PermissionHelper.requestPermissions((Activity) context, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 0);


        // FileOutputStream replaces any existing file with the same name.
        File file = new File(context.getExternalFilesDir(path_root), fileName + ".pdf");
        boolean written = true;
        try (FileOutputStream out = new FileOutputStream(file)) {
            pdfDocument.writeTo(out);
        }catch (IOException e) {
            e.printStackTrace();
            // On failure the error message is shown as a toast, and written becomes false, so the
            // viewer is not started.
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            written = false;
        }

        // Runs whether or not the write succeeded and releases the document's resources.
        pdfDocument.close();

        // Once the file is written, the viewer is started on the main looper 100 ms later. It
        // receives fileName without the ".pdf" suffix, along with billId.
        if (written) new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The viewer gets the extras "fileName" and "billId".
                context.startActivity(new Intent(context, PdfView.class).putExtra("fileName", fileName).putExtra("billId", billId));
            }
        }, 100);
    }
}
