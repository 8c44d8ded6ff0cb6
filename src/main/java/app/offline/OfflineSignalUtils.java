/*
 * Static helpers for the offline and reporting code, grouped by concern rather than joined in one
 * data flow. A binary patch reader checks a header, then walks opcode bytes; each non-zero opcode
 * either copies bytes carried in the patch or copies a window of a source, and a running total
 * keeps output within a size the caller gives. Report export gathers bill lines through preference
 * and bill helpers, lays them onto fixed-size PDF pages and, after writing, posts a viewer launch.
 * Offline signals and request counters live in two SQLite tables shared by the store, increment
 * and query helpers.
 */
package app.offline;

import services.AppServices;
import app.expiry.BillExpiryHelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.lanrafen.pharmainvoice.R;

import app.permissions.PermissionHelper;

import ads.Consumer;
import ads.Releasable;

import app.billing.BillHelper;
import app.billing.FlagValue;
import app.billing.FlagValues;
import app.billing.Supplier;

import app.fonts.FontLoader;

import app.bills.ui.BillPrefs;
import app.bills.ui.BillsBackgroundTask;

import app.invoice.ui.BuyerBillUtils;

import helpers.PrefsHelper;

import app.product.ui.ProductRegistry;

import app.report.MonthlySalesReportPage;
import app.report.PartyProductReportLauncher;
import app.report.PartyProductReportPage;
import app.report.ReportLauncher;
import app.report.SalesReportPage;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public class OfflineSignalUtils implements Supplier, Transformer, SignalHandler, Consumer, OfflineCallback {

    public static OfflineComponents components;
    /**
     * The class keeps all of its state in static fields, so these two separate instances behave
     * identically.
     */
    public static final OfflineSignalUtils defaultInstance = new OfflineSignalUtils();
    public static final OfflineSignalUtils secondaryInstance = new OfflineSignalUtils();
    public static final ResultMonitor monitor = new ResultMonitor(1);

    /**
     * Copies copyLength bytes, starting at inputOffset in the source, to out, using buf as scratch
     * space; buf must hold at least min(copyLength, 16384) bytes. outputSizeRemaining is the
     * caller's output budget, and exceeding it fails before anything is read.
     */
    public static void copyFromSource(byte[] buf, PatchSource source,
                                               OutputStream out, long inputOffset, int copyLength, long outputSizeRemaining)
            throws IOException {

        // These checks run before the source is opened, so a rejected operation writes nothing; a
        // negative length or offset can come from a patch field read as a signed int.
        if (copyLength < 0) {
            throw new IOException("copyLength negative");
        }
        if (inputOffset < 0) {
            throw new IOException("inputOffset negative");
        }
        if (copyLength > outputSizeRemaining) {
            throw new IOException("Output length overrun");
        }

        try {
            InputStream in;
            // The window starts at inputOffset and is copyLength bytes long; the stream is opened
            // from position 0 over end - start bytes of that window.
            OffsetSource offset = new OffsetSource(source, inputOffset, (long) copyLength);
            synchronized (offset) {
                in = offset.openStream(0L, offset.end - offset.start);
            }
            try {
                // Copies in chunks of at most 16384 bytes; for example, copyLength 40000 gives
                // chunks of 16384, 16384 and 7232.
                while (copyLength > 0) {
                    int readSize = Math.min(copyLength, 16384);
                    int read = 0;
                    // A single read may return fewer bytes than asked for, so this loop keeps
                    // reading until the chunk is full; -1 means the source ended inside the
                    // requested window.
                    while (read < readSize) {
                        int value = in.read(buf, read, readSize - read);
                        if (value == -1) {
                            throw new IOException("truncated input stream");
                        }
                        read += value;
                    }
                    out.write(buf, 0, readSize);
                    copyLength -= readSize;
                }
            } catch (Throwable t) {
                // Closes the stream on any failure and swallows a close error, so the original
                // throwable is the one that propagates.
                try {
                    in.close();
                } catch (Throwable ignored) {
                    // ignore exception
                }
                throw t;
            }
            in.close();
        } catch (EOFException ex) {
            // Only an EOFException from the source becomes a patch underrun, with the original
            // kept as the cause; other IOExceptions, such as the truncated-input error, propagate
            // unchanged.
            throw new IOException("patch underrun", ex);
        }
    }

    /**
     * Reads the current FLAGS value and narrows it with an int cast, so callers receive a boxed
     * Integer through the Object return type.
     */
    @Override
    public Object get() {
        // touches the flag defaults before reading the value
        FlagValue defaults = FlagValues.current;
        return (int) AppServices.FLAGS.get().getValue();
    }

    /**
     * Maps line darkness to a gray: with the default darkness 12, val is 88 - 48 = 40, which gives
     * "#404040", where each of the three channels is 0x40.
     */
    public static int getLineColor(Context c) {
        int val = 88+ getLineDarkness(c)*-4;
        return Color.parseColor("#"+val+""+val+""+val);
    }
    /**
     * Reads the stored line darkness from the SP_APP preferences and defaults to 12 when it is
     * unset.
     */
    public static int getLineDarkness(Context c) {
        return PrefsHelper.getPrefs(c, "SP_APP").getInt("bill_datatemplate_line_darkness", 12);
    }
    /**
     * Uses the same scheme for text: the default darkness 14 gives 42 - 28 = 14, so the color
     * string is "#141414".
     */
    public static int getTextColor(Context c) {
        int val = 42+ getTextDarkness(c)*-2;
        return Color.parseColor("#"+val+""+val+""+val);
    }
    /**
     * Defaults to 14 when the SP_APP preference is unset.
     */
    public static int getTextDarkness(Context c) {
        return PrefsHelper.getPrefs(c, "SP_APP").getInt("bill_datatemplate_text_darkness", 14);
    }
    /**
     * Names are matched exactly and case-sensitively: any unknown name, such as "roboto", falls
     * back to roboto_medium, and a null name throws NullPointerException from the string switch.
     */
    public static Typeface getFontByName(Context c, String name) {
        return FontLoader.getFont(c, switch(name) {
            case "ROBOTO_MEDIUM" -> R.font.roboto_medium;
            case "ROBOTO" -> R.font.roboto;
            case "ROBOTO_BOLD" -> R.font.roboto_bold;
            case "UBUNTU" -> R.font.ubuntu;
            case "UBUNTU_MEDIUM" -> R.font.ubuntu_medium;
            default -> R.font.roboto_medium;
        });
    }

    /**
     * Stores the owner as the view's tag under the view_tree_lifecycle_owner id, replacing any
     * earlier value for that key.
     */
    public static void setLifecycleOwner(View view, LifecycleOwner owner) {
        view.setTag(R.id.view_tree_lifecycle_owner, owner);
    }

    /**
     * Builds a PDF report for reportfor, writes it to the app's external documents folder, then
     * schedules a viewer. type picks the layout: PARTY_PRODUCT_SALES and PRODUCT_SALES list bill
     * product lines, while MONTHLY_SALES and any other value list one row per invoice.
     */
    public static void exportPdfReport(Context c, int reportfor, String type) {
        switch (type) {
            case "PARTY_PRODUCT_SALES": {
                // The file name depends only on the report kind and reportfor, so exporting the
                // same report again truncates and overwrites the earlier file.
                String filename = "party_product_sales_" + reportfor + "_01.22";
                //each page holds up to 44 product lines


                //get invoice ids for the selected month
                int month = PrefsHelper.getPrefs(c, "SP_REPORTS").getInt("MONTHLY_REPORTS_MONTH", 0);
                // The stored year preference is an offset added to 2015; month and year both read
                // as 0 when unset.
                int year = 2015 + PrefsHelper.getPrefs(c, "SP_REPORTS").getInt("MONTHLY_REPORTS_YEAR", 0);
                List<Integer> invoice_ids = BuyerBillUtils.getSortedBillIds(c, reportfor, month, year);
                int total_invoice_amount = BuyerBillUtils.getTotalForPeriod(c, reportfor, month, year);

                //create the printdata
                ArrayList<PartyProductReportPage.PartyProductLine> printdata = new ArrayList<>();
                for (int invoice_id : invoice_ids) {
                    // Product slots are numbered from 1 and the loop runs one past the product
                    // count, so a bill with 3 products checks slots 1 to 4; slots with an empty
                    // description are skipped.
                    for (int i = 1; i <= BillHelper.getBillProductCount(c, invoice_id) + 1; ++i) {
                        if (!BillPrefs.getProdDesc(c, invoice_id, i).equals("")) {
                            printdata.add(new PartyProductReportPage.PartyProductLine(invoice_id, i));
                        }
                    }
                }
                int column_on_each_page = 44;
                // Ceiling division: 90 lines at 44 per page gives 2 full pages plus 1 for the 2
                // left over, so 3 pages, while 88 lines gives exactly 2.
                int page_count = (printdata.size()/column_on_each_page) + ((printdata.size()%column_on_each_page == 0) ? 0 : 1);



                //create print document
                PdfDocument document = new PdfDocument();
                Typeface tf = FontLoader.getFont(c, R.font.roboto_medium);
                Paint paint = new Paint();
                paint.setTypeface(tf);
                paint.setTextSize(7);
                // All pages share this one 408 by 570 page info, and each canvas is set to density
                // 72 before drawing.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(408, 570, 1).create();
                // With under 12 lines, one page holds two copies of the report, the second drawn
                // at offset 285, half of the 570 page height, with a divider between them; an
                // empty report also takes this path and yields one page.
                if (printdata.size() < 12) {
                    PdfDocument.Page page = document.startPage(pageInfo);
                    Canvas canvas = page.getCanvas();
                    canvas.setDensity(72);
                    PartyProductReportPage.draw(c, reportfor, printdata, 1, 1, total_invoice_amount, canvas, 0);
                    BillExpiryHelper.drawDivider(canvas);
                    PartyProductReportPage.draw(c, reportfor, printdata, 1, 1, total_invoice_amount, canvas, 285);
                    document.finishPage(page);
                } else {
                    // Otherwise the lines are split into page_count pages, each drawn with its
                    // 1-based page number and the page count, so 12 to 44 lines still give a
                    // single page holding one copy.
                    for (int current_page = 0; current_page < page_count; ++current_page) {
                        PdfDocument.Page page = document.startPage(pageInfo);
                        Canvas canvas = page.getCanvas();
                        canvas.setDensity(72);
                        List<PartyProductReportPage.PartyProductLine> printpagedata = new ArrayList<>();
                        // Takes the slice [page*44, (page+1)*44) and stops early at the end of the
                        // list; for example, page index 2 of 90 lines gets indices 88 and 89.
                        for (int i = current_page*column_on_each_page; i < ((current_page+1)*column_on_each_page); ++i) {
                            if (i >= printdata.size()) {
                                break;
                            }
                            printpagedata.add(printdata.get(i));
                        }
                        PartyProductReportPage.draw(c, reportfor, printpagedata, current_page + 1, page_count, total_invoice_amount, canvas, 0);
                        document.finishPage(page);
                    }
                }
                // Casts c to Activity, so a non-Activity Context throws ClassCastException here,
                // after the document has already been built.
                PermissionHelper.requestPermissions((Activity) c, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                File file = new File(c.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), filename + ".pdf");
                boolean written = true;
                // A write failure is shown as a toast with the exception message and suppresses
                // the viewer launch; the document is still closed below.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    document.writeTo(out);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(c, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    written = false;
                }
                // Runs whether or not the write succeeded, releasing the document's pages.
                document.close();
                // The viewer launch is posted to the main thread 200 ms later, once the file is written.
                if (written) new Handler(Looper.getMainLooper()).postDelayed(new PartyProductReportLauncher(c, filename), 200);
            }
                break;
            case "PRODUCT_SALES": {
                // Follows the same flow as the party report, but reportfor names a product here,
                // and the rows come from its purchases in the selected period.
                String filename = "product_sales_" + reportfor + "_01.22";

                //create print data
                List<Integer> invoice_ids = ProductRegistry.getPurchaseIdsForPeriod(c, reportfor, PrefsHelper.getPrefs(c, "SP_REPORTS").getInt("MONTHLY_REPORTS_MONTH", 0), 2015 + PrefsHelper.getPrefs(c, "SP_REPORTS").getInt("MONTHLY_REPORTS_YEAR", 0));
                ArrayList<SalesReportPage.InvoiceLine> printdata = new ArrayList<>();
                for (int invoice_id : invoice_ids) {
                    for (int i = 1; i <= BillHelper.getBillProductCount(c, invoice_id) + 1; ++i) {
                        String bill_product_name = BillPrefs.getProdDesc(c, invoice_id, i);
                        // Keeps a line only when its non-empty description equals the product's
                        // registered name exactly, so a name that differs in case or spacing is
                        // not counted.
                        if (!bill_product_name.equals("") && bill_product_name.equals(ProductRegistry.getProductName(c, reportfor))) {
                            printdata.add(new SalesReportPage.InvoiceLine(invoice_id, i));
                        }
                    }
                }
                // The total is summed from the matched lines, whereas the other two reports ask
                // BuyerBillUtils for a period total.
                int total_amount = SalesReportPage.getTotal(c, printdata);
                // 26 lines per page: 60 lines give 2 full pages plus 1 for the remainder, so 3
                // pages.
                int column_on_each_page = 26;
                int page_count = (printdata.size()/column_on_each_page) + ((printdata.size()%column_on_each_page == 0) ? 0 : 1);



                //create print document
                PdfDocument document = new PdfDocument();
                Typeface tf = FontLoader.getFont(c, R.font.roboto_medium);
                Paint paint = new Paint();
                paint.setTypeface(tf);
                paint.setTextSize(7);
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(408, 570, 1).create();
                // The two-copy single page is used for fewer than 10 lines here, a lower cutoff
                // than the 12 the other reports use.
                if (printdata.size() < 10) {
                    PdfDocument.Page page = document.startPage(pageInfo);
                    Canvas canvas = page.getCanvas();
                    canvas.setDensity(72);
                    SalesReportPage.drawSalesReport(c, reportfor, printdata, 1, 1, total_amount, canvas, 0);
                    BillExpiryHelper.drawDivider(canvas);
                    SalesReportPage.drawSalesReport(c, reportfor, printdata, 1, 1, total_amount, canvas, 285);
                    document.finishPage(page);
                } else {
                    for (int current_page = 0; current_page < page_count; ++current_page) {
                        PdfDocument.Page page = document.startPage(pageInfo);
                        Canvas canvas = page.getCanvas();
                        canvas.setDensity(72);
                        List<SalesReportPage.InvoiceLine> printpagedata = new ArrayList<>();
                        for (int i = current_page*column_on_each_page; i < ((current_page+1)*column_on_each_page); ++i) {
                            if (i >= printdata.size()) {
                                break;
                            }
                            printpagedata.add(printdata.get(i));
                        }
                        SalesReportPage.drawSalesReport(c, reportfor, printpagedata, current_page + 1, page_count, total_amount, canvas, 0);
                        document.finishPage(page);
                    }
                }
                PermissionHelper.requestPermissions((Activity) c, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                File file = new File(c.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), filename + ".pdf");
                boolean written = true;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    document.writeTo(out);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(c, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    written = false;
                }
                document.close();
                // Only a successful write schedules ReportLauncher, 200 ms later on the main
                // thread.
                if (written) new Handler(Looper.getMainLooper()).postDelayed(new ReportLauncher(c, filename), 200);
            }
                break;
            // MONTHLY_SALES shares its block with default, so an unrecognized type also produces
            // the monthly report.
            case "MONTHLY_SALES":
            default: {
                String filename = "monthly_sales_" + reportfor + "_01.22";
                //generate content
                //get invoice ids for the selected month
                int month = PrefsHelper.getPrefs(c, "SP_REPORTS").getInt("MONTHLY_REPORTS_MONTH", 0);
                int year = 2015 + PrefsHelper.getPrefs(c, "SP_REPORTS").getInt("MONTHLY_REPORTS_YEAR", 0);
                // Rows here are whole invoices, not product lines, so pagination counts invoice
                // ids.
                List<Integer> invoice_ids = BuyerBillUtils.getSortedBillIds(c, reportfor, month, year);
                int total_invoice_amount = BuyerBillUtils.getTotalForPeriod(c, reportfor, month, year);
                int column_on_each_page = 32;
                // 32 invoices per page: 70 invoices give 2 full pages plus 1, so 3 pages.
                int page_count = (invoice_ids.size()/column_on_each_page) + ((invoice_ids.size()%column_on_each_page == 0) ? 0 : 1);



                //create print document
                PdfDocument document = new PdfDocument();
                Typeface tf = FontLoader.getFont(c, R.font.roboto_medium);
                Paint paint = new Paint();
                paint.setTypeface(tf);
                paint.setTextSize(7);
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(408, 570, 1).create();
                // With fewer than 12 invoices, two copies are drawn on one page, as in the other
                // reports.
                if (invoice_ids.size() < 12) {
                    PdfDocument.Page page = document.startPage(pageInfo);
                    Canvas canvas = page.getCanvas();
                    canvas.setDensity(72);
                    MonthlySalesReportPage.draw(c, reportfor, invoice_ids, 1, 1, total_invoice_amount, canvas, 0);
                    BillExpiryHelper.drawDivider(canvas);
                    MonthlySalesReportPage.draw(c, reportfor, invoice_ids, 1, 1, total_invoice_amount, canvas, 285);
                    document.finishPage(page);
                } else {
                    for (int current_page = 0; current_page < page_count; ++current_page) {
                        PdfDocument.Page page = document.startPage(pageInfo);
                        Canvas canvas = page.getCanvas();
                        canvas.setDensity(72);
                        List<Integer> printdata = new ArrayList<>();
                        // Slices the invoice ids [page*32, (page+1)*32), so page index 1 of 70
                        // invoices covers indices 32 to 63.
                        for (int i = current_page*column_on_each_page; i < ((current_page+1)*column_on_each_page); ++i) {
                            if (i >= invoice_ids.size()) {
                                break;
                            }
                            printdata.add(invoice_ids.get(i));
                        }
                        MonthlySalesReportPage.draw(c, reportfor, printdata, current_page + 1, page_count, total_invoice_amount, canvas, 0);
                        document.finishPage(page);
                    }
                }
                PermissionHelper.requestPermissions((Activity) c, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                File file = new File(c.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), filename + ".pdf");
                boolean written = true;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    document.writeTo(out);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(c, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    written = false;
                }
                document.close();
                // Only a successful write schedules BillsBackgroundTask, 200 ms later on the main
                // looper.
                if (written) new Handler(Looper.getMainLooper()).postDelayed(new BillsBackgroundTask(c, filename, 1), 200);
            }
                break;
        }
    }

    /**
     * Reads two bytes as an unsigned little-endian value: bytes 0x34, 0x12 give 0x1234. Masking
     * with 0xff stops negative bytes from sign-extending, and index + 1 must be within the array.
     */
    public static int readUnsignedShortLE(byte[] bytes, int index) {
        int low = bytes[index] & 0xff;
        return (bytes[index + 1] & 0xff) << 8 | low;
    }

    /**
     * Joins two little-endian halves; the int shift goes negative when the top byte is 0x80 or
     * more, and the 0xffffffffL mask restores the unsigned value, so bytes FF FF FF FF give
     * 4294967295.
     */
    public static long readUnsignedIntLE(byte[] bytes, int index) {
        int low = readUnsignedShortLE(bytes, index);
        return (readUnsignedShortLE(bytes, index + 2) << 16 | low) & 0xffffffffL;
    }

    /**
     * Rebuilds output from source plus a patch stream, writes it to out and returns the number of
     * bytes written, which outputSizeRemaining caps. Checked exceptions, format errors included,
     * leave the method unchecked through sneakyThrow.
     */
    public static long applyPatch(PatchSource source, InputStream patchStream,
            OutputStream out, long outputSizeRemaining) {
        try {
            byte[] copyBuffer = new byte[16384];
            BufferedInputStream bufferedin = new BufferedInputStream(patchStream, 4096);
            DataInputStream in = new DataInputStream(bufferedin);
            // DataInputStream reads big-endian, so the header and every multi-byte patch field are
            // big-endian, unlike the little-endian helpers above.
            int magic = in.readInt();
            if (magic != -771763713) {
                throw new PatchFormatException("Unexpected magic=" + String.format("%x", magic));
            }
            // The version is a single byte; an ended stream reads as -1 and is rejected here as a
            // wrong version.
            int version = in.read();
            if (version != 4) {
                throw new PatchFormatException("Unexpected version=" + version);
            }
            long totalOperationLength = 0L;
            try {
                while (true) {
                    // This is the remaining budget: the cap minus what earlier operations wrote.
                    // Each copy helper fails if its length exceeds it; for example, a cap of 100
                    // after a 60-byte copy leaves 40.
                    long operationLength = outputSizeRemaining - totalOperationLength;
                    // Running out of patch before the 0 terminator is an error, not a normal end.
                    int operation = in.read();
                    if (operation == -1) {
                        throw new IOException("Patch file overrun");
                    }
                    // operation 0 ends the patch
                    if (operation == 0) {
                        // Returns the sum of all copy lengths, which equals the number of bytes
                        // written to out.
                        return totalOperationLength;
                    }

                    int copyLength;
                    switch (operation) {
                        // data carried in the patch itself
                        case 247: {
                            // Opcode 247 carries a 2-byte unsigned length, so a run can hold up to
                            // 65535 literal bytes.
                            copyLength = in.readUnsignedShort();
                            copyFromPatchStream(copyBuffer, in, out, copyLength, operationLength);
                            break;
                        }
                        case 248: {
                            // Opcode 248 carries a signed 4-byte length; copyFromPatchStream
                            // rejects a negative value.
                            copyLength = in.readInt();
                            copyFromPatchStream(copyBuffer, in, out, copyLength, operationLength);
                            break;
                        }

                        // data copied from the source at an offset
                        case 249: {
                            // Opcode 249 has a 2-byte unsigned offset and a 1-byte length; the
                            // length byte may be missing, so -1 is checked here.
                            long inputOffset = in.readUnsignedShort();
                            copyLength = in.read();

                            if (copyLength == -1) {
                                throw new IOException("Unexpected end of patch");
                            }
                            copyFromSource(copyBuffer, source, out, inputOffset, copyLength,
                                    operationLength);
                            break;
                        }

                        // Opcode 250 has a 2-byte offset and a 2-byte length, both unsigned, so
                        // neither can be negative.
                        case 250: {
                            long inputOffset = in.readUnsignedShort();
                            copyLength = in.readUnsignedShort();

                            copyFromSource(copyBuffer, source, out, inputOffset, copyLength,
                                    operationLength);
                            break;
                        }
                        // Opcode 251 pairs a 2-byte unsigned offset with a signed 4-byte length.
                        case 251: {
                            long inputOffset = in.readUnsignedShort();
                            copyLength = in.readInt();

                            copyFromSource(copyBuffer, source, out, inputOffset, copyLength,
                                    operationLength);
                            break;
                        }

                        // Opcodes 252 to 254 use signed 4-byte offsets, so offsets from 0x80000000
                        // upward read as negative and copyFromSource rejects them.
                        case 252: {
                            long inputOffset = in.readInt();
                            copyLength = in.read();

                            if (copyLength == -1) {
                                throw new IOException("Unexpected end of patch");
                            }
                            copyFromSource(copyBuffer, source, out, inputOffset, copyLength,
                                    operationLength);
                            break;
                        }

                        case 253: {
                            long inputOffset = in.readInt();
                            copyLength = in.readUnsignedShort();

                            copyFromSource(copyBuffer, source, out, inputOffset, copyLength,
                                    operationLength);
                            break;
                        }

                        case 254: {
                            long inputOffset = in.readInt();
                            copyLength = in.readInt();

                            copyFromSource(copyBuffer, source, out, inputOffset, copyLength,
                                    operationLength);
                            break;
                        }
                        case 255: {
                            // Opcode 255 is the only one with an 8-byte offset.
                            long inputOffset = in.readLong();
                            copyLength = in.readInt();

                            copyFromSource(copyBuffer, source, out, inputOffset, copyLength,
                                    operationLength);
                            break;
                        }

                        default:
                            // smaller operation codes are the length of the data that follows
                            copyLength = operation;
                            copyFromPatchStream(copyBuffer, in, out, copyLength, operationLength);
                            break;
                    }
                    // Added only after the copy succeeds, so a failed operation is not counted.
                    totalOperationLength += copyLength;
                }
            } finally {
                // Flushes whatever was written, both when an operation fails and when the end
                // marker returns.
                out.flush();
            }
        } catch (Throwable t) {
            // Rethrows the original throwable unchanged, so callers see the real IOException or
            // PatchFormatException type.
            throw sneakyThrow(t);
        }
    }

    /**
     * Copies copyLength bytes straight from the patch stream to out in chunks of up to 16384, so
     * buf must be that large once copyLength reaches it. The method fails before reading if the
     * length is negative or over the budget.
     */
    public static void copyFromPatchStream(byte[] buf, DataInputStream in, OutputStream out,
                                                    int copyLength, long outputSizeRemaining) throws IOException {
        if (copyLength < 0) {
            throw new IOException("copyLength negative");
        }
        if (copyLength > outputSizeRemaining) {
            throw new IOException("Output length overrun");
        }
        try {
            while (copyLength > 0) {
                int readSize = Math.min(copyLength, 16384);
                // readFully blocks until the chunk is full, or throws EOFException if the patch
                // ends first.
                in.readFully(buf, 0, readSize);
                out.write(buf, 0, readSize);
                copyLength -= readSize;
            }
        } catch (EOFException ex) {
            // The EOFException is replaced here without being attached as the cause.
            throw new IOException("patch underrun");
        }
    }

    /**
     * Returns an HttpRequestHandler only when the global switch is on, supplier_id belongs to one
     * of the listed groups and that group's flag is on; every other case gets a
     * NoOpRequestHandler.
     */
    public static RequestHandler createAdapter(Context c, int supplier_id) {
        if (!RequestHandlerSwitch.isEnabled()) {
            return new NoOpRequestHandler();
        }

        // Arrow cases do not fall through: a group whose flag is on leaves the switch and reaches
        // the return below, while default returns a no-op for unlisted ids such as 1.
        switch(supplier_id) {
            case 7 -> {
                if (!(Boolean) FeatureFlags.tertiaryEnabled.get()) {
                    return new NoOpRequestHandler();
                }
            }
            case 4, 5, 8, 9, 10 -> {
                if (!(Boolean) FeatureFlags.primaryEnabled.get()) {
                    return new NoOpRequestHandler();
                }
            }
            case 6, 11, 12, 13, 14, 15 -> {
                if (!(Boolean) FeatureFlags.secondaryEnabled.get()) {
                    return new NoOpRequestHandler();
                }
            }
            case 22, 23 -> {
                if (!(Boolean) FeatureFlags.extendedEnabled.get()) {
                    return new NoOpRequestHandler();
                }
            }
            default -> {
                return new NoOpRequestHandler();
            }
        }
        return new HttpRequestHandler(c, supplier_id);
    }

    //creates an adapter and applies the request configuration provided
    public static RequestHandler createConfiguredAdapter(Context c, int supplier_id, int entryid, RequestConfig config) {
        RequestHandler handler = createAdapter(c, supplier_id);
        // Only HTTP handlers are configured, so config is dereferenced only for them, and no-op
        // handlers are returned without touching it.
        if (!(handler instanceof HttpRequestHandler)) {
            return handler;
        }
        handler.begin();
        handler.setEntryId(entryid);
        // setTag is called only when TagValidator accepts the tag, and begin and setEntryId have
        // already run by then.
        if (TagValidator.isValid(config.tag)) {
            handler.setTag(config.tag);
        }
        return handler;
    }

    /**
     * Reads every stored blob from offline_signal_contents, in whatever order the unsorted query
     * returns, and parses each into an OfflineSignal. Rows that fail to parse are logged and
     * skipped, so the list can be shorter than the table.
     */
    public static ArrayList loadOfflineSignals(SQLiteDatabase database) {
        ArrayList result = new ArrayList<>();
        String[] projection = {
                "serialized_proto_data"
        };

        Cursor cursor =
                database.query(
                        "offline_signal_contents",                      // Table name.
                        projection,                                     // Columns to return.
                        null,                                           // WHERE expression.
                        null,                                           // WHERE arguments.
                        null,                                           // Values grouping expression.
                        null,                                           // Values filter expression.
                        null                                            // Values sorting order.
                );
        while (cursor.moveToNext()) {
            byte[] stored_data = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_proto_data"));
            try {
                result.add(OfflineSignal.parseFrom(stored_data));
            } catch (ProtoParseException e) {
                AppLogger.log("Unable to deserialize proto from offline signals database:");
                AppLogger.log(e.getMessage());
            }
        }
        cursor.close();
        return result;
    }

    //stores the signal, replacing any row with the same timestamp
    public static void saveOfflineSignal(SQLiteDatabase database, long primary_key, byte[] serialized_proto_data) {
        ContentValues values = new ContentValues();
        values.put("timestamp", primary_key);
        values.put("serialized_proto_data", serialized_proto_data);
        String selection = "timestamp = ?";
        String[] selectionArgs = {String.valueOf(primary_key)};
        int count = database.update(
                "offline_signal_contents",
                values,
                selection,
                selectionArgs);

        // update returns the number of rows it changed; zero means no row has this timestamp yet,
        // so the same values are inserted instead.
        if (count == 0) {
            database.insert("offline_signal_contents", null, values);
        }
    }

    /**
     * Counts request outcomes in three counter rows. With update_completed false, only
     * total_requests grows; with it true, completed_requests grows, failed_requests also grows
     * when success is false, and total_requests is left alone.
     */
    public static void incrementRequestStatistics(SQLiteDatabase database, boolean success, boolean update_completed) {
        String query = String.format("UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'",
                "total_requests");

        //updating total requests
        if (!update_completed) {
            database.execSQL(query);
            return;
        }

        //updating completed requests
        database.execSQL(String.format("UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'",
                "completed_requests"));

        if (success) {
            return;
        }

        //updating failed requests
        database.execSQL(String.format("UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'",
                "failed_requests"));
    }

    /**
     * Returns an open cursor over the value column of the chosen statistic row, which the caller
     * must close; the name is bound as a ? argument rather than formatted into the SQL.
     */
    public static Cursor queryStatistic(SQLiteDatabase database, int type) {
        String[] projection = {"value"};

        String selection = "statistic_name = ?";
        String[] selectionArgs = new String[1];
        // 0: failed, 1: total, 2: last successful request time, other: completed
        switch (type) {
            case 0:
                selectionArgs[0] = "failed_requests";
                break;
            case 1:
                selectionArgs[0] = "total_requests";
                break;
            case 2:
                selectionArgs[0] = "last_successful_request_time";
                break;
            default:
                selectionArgs[0] = "completed_requests";
                break;
        }

        return database.query(
                "offline_signal_statistics",                                        // Table name.
                projection,                                                         // Columns to return.
                selection,                                                          // WHERE expression.
                selectionArgs,                                                      // WHERE arguments.
                null,                                                               // Values grouping expression.
                null,                                                               // Values filter expression.
                null                                                                // Values sorting order.
        );
    }

    /**
     * @return value of the statistic, or 0 for the last successful request time
     */
    public static int getStatisticValue(SQLiteDatabase database, int type) {
        // Type 2 returns 0 without a query; getLastSuccessfulRequestTime reads that row as a long
        // instead.
        if (type == 2) {
            return 0;
        }
        Cursor cursor = queryStatistic(database, type);
        int result = 0;
        // A missing row yields 0, and if several rows match, only the first one returned is read.
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            result = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
        }
        cursor.close();
        return result;
    }

    /**
     * Reads the timestamp row as a long and returns 0 when the row is absent.
     */
    public static long getLastSuccessfulRequestTime(SQLiteDatabase database) {
        Cursor cursor = queryStatistic(database, 2);
        long result = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            result = cursor.getLong(cursor.getColumnIndexOrThrow("value"));
        }
        cursor.close();
        return result;
    }

    /**
     * Creates a counter row at 0; increments are UPDATE statements, so they change nothing until
     * this row exists.
     */
    public static void insertStatistic(SQLiteDatabase database, String statistic_name) {
        ContentValues values = new ContentValues();
        values.put("statistic_name", statistic_name);
        values.put("value", 0);
        database.insert("offline_signal_statistics", null, values);
    }

    /**
     * Sets matching rows back to 0; an absent name updates nothing and does not create a row.
     */
    public static void resetStatistic(SQLiteDatabase database, String statistic_name) {
        ContentValues values = new ContentValues();
        values.put("value", 0);
        String selection = "statistic_name = ?";
        String[] selectionArgs = {statistic_name};
        database.update(
                "offline_signal_statistics",
                values,
                selection,
                selectionArgs);
    }

    /**
     * Returns an immutable set holding one ListenerRegistration when listenerEnabled is on,
     * otherwise an immutable empty set.
     */
    public static final Set singletonListenerSet(Object listener, Executor executor) {
        return (Boolean) FeatureFlag.listenerEnabled.get() ? Collections.singleton(new ListenerRegistration(listener, executor)) : Collections.emptySet();
    }

    /**
     * Two nulls or the same reference are equal, and a null a with a non-null b is not; otherwise
     * a.equals(b) decides, which includes a non-null a with a null b.
     */
    public static boolean safeEquals(Object a, Object b) {
        if (a == b) {
            return true;
        } else if (a == null) {
            return false;
        } else {
            return a.equals(b);
        }
    }

    /**
     * Ignores its argument, so every call yields a result built from Boolean.TRUE.
     */
    @Override
    public ListenableResult toSuccessResult(Object success) {
        return Futures.forResult(Boolean.TRUE);
    }

    /**
     * The argument must be a Releasable: any other type throws ClassCastException, and null throws
     * NullPointerException.
     */
    @Override
    public void accept(Object closeable) {
        ((Releasable)closeable).release();
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites and the cast is unchecked after erasure,
        // so any throwable passes through. The RuntimeException return type only lets callers
        // write throw sneakyThrow(t); the method never returns.
        throw (T) thrown;
    }
}
