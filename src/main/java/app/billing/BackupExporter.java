/*
 * Writes a JSON backup of the billing data to Documents/Backups/<fileName> in the app's external
 * files directory. The output is a top-level array of five single-key objects, in order: metadata,
 * customers, bills, payments and products. Each section walks ids from 1 up to a count read from
 * the stores, so records are expected at every id in that range. The class is also a flag value
 * source, a view callback whose hooks do nothing, and an extractor factory that loads a FLAC
 * extractor by reflection.
 */
package app.billing;

import android.content.Context;
import android.os.Environment;
import android.util.JsonWriter;
import android.view.View;

import com.lanrafen.pharmainvoice.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;

import ads.AdMode;
import ads.AdStatus;
import ads.ExtractorFactory;
import app.bills.ui.BillPrefs;
import app.bills.ui.BillUtils;
import common.Extractor;
import services.AppServices;
import app.invoice.storage.InvoiceStorage;
import app.product.ui.ProductRegistry;
import purchase.PurchaseInvoiceHelper;
import data.BillRepository;
import views.ViewCallback;
import payments.SellerPaymentStore;

public class BackupExporter implements FlagValueSource, ViewCallback, ExtractorFactory {
    public static final int NONE;
    public static final BackupExporter INSTANCE;
    public static final int[] SIGNATURE_PAD_ATTRS;
    public static final AdStatus STATUS;
    public static final AdMode MODE;
    public static final BackupExporter OTHER_INSTANCE;

    static {
        NONE = 0;
        INSTANCE = new BackupExporter();
        // Attribute ids of the signature pad, in this fixed order; code that reads styled
        // attributes with this array indexes results by position.
        SIGNATURE_PAD_ATTRS = new int[]{R.attr.clearOnDoubleClick, R.attr.penColor, R.attr.penMaxWidth, R.attr.penMinWidth,
                R.attr.velocityFilterWeight};
        STATUS = new AdStatus(0);
        MODE = new AdMode(0);
        OTHER_INSTANCE = new BackupExporter();
    }

    /**
     * Throws IOException if the file can't be opened or written; the existing file of the same
     * name is overwritten.
     */
    public static void exportBackup(Context context, String fileName) throws IOException {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Backups/");
        if (!file.mkdirs()) {
            file.mkdirs();
        }
        String absolutePath = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                "Backups/" + fileName).getAbsolutePath();
        FileOutputStream stream = new FileOutputStream(absolutePath);
        // Closing the writer also closes the file stream and flushes the buffered JSON, also when
        // a read or write throws partway.
        try (JsonWriter writer = new JsonWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8))) {
            // Two-space indentation makes the backup pretty-printed rather than a single line.
            writer.setIndent("  ");
            writer.beginArray();
            writer.beginObject();
            writer.name("metadata");
            writer.beginArray();
            writer.beginObject();
            // The counts written here are read again below as loop bounds, so metadata and the
            // section lengths agree as long as the stores don't change mid-export.
            writer.name("no_of_customers").value(BillRepository.getBuyerCount(context));
            writer.name("no_of_sellers").value(BillRepository.getSellerCount(context));
            writer.name("no_of_bills").value(BillHelper.getBillId(context));
            writer.name("no_of_purchases").value(PurchaseInvoiceHelper.getLastInvoiceId(context));
            writer.name("no_of_payments_from_customers").value(InvoiceStorage.getPayId(context));
            writer.name("no_of_payments_to_sellers").value(SellerPaymentStore.getLastPayId(context));
            writer.name("no_of_payment").value(InvoiceStorage.getPayId(context));
            writer.name("no_of_products").value(ProductRegistry.getProductCount(context));
            writer.endObject();
            writer.endArray();
            writer.endObject();
            writer.beginObject();
            writer.name("customers");
            writer.beginArray();
            int customerCount = BillRepository.getBuyerCount(context);
            int productId = 1;
            // Customer ids run 1..count; with a count of 3, entries for ids 1, 2 and 3 are
            // written.
            for (int customerId = 1; customerId <= customerCount; customerId++) {
                writer.beginObject();
                writer.name("buyer_id").value(customerId);
                writer.name("buyer_name").value(BillRepository.getBuyerName(context, customerId));
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();
            writer.beginObject();
            writer.name("bills");
            writer.beginArray();
            int billCount = BillHelper.getBillId(context);
            // The bill count is the last bill id, and deleted bills still get an entry, so ids
            // stay contiguous in the backup.
            for (int billId = 1; billId <= billCount; billId++) {
                writer.beginObject();
                writer.name("bill_id").value(billId);
                writer.name("bill_buyer_id").value(BillHelper.getBillBuyerId(context, billId));
                boolean deleted = BillUtils.isBillDeleted(context, "" + billId);
                writer.name("bill_is_deleted").value(deleted);
                // A deleted bill keeps only its id, buyer id and the deleted flag; its number,
                // date and products are left out.
                if (!deleted) {
                    boolean isInvoice = BillHelper.isGstBill(context, billId);
                    writer.name("bill_is_inv").value(isInvoice);
                    writer.name("bill_no").value(BillHelper.getBillNo(context, billId));
                    writer.name("bill_date").value(BillHelper.getBillDate(context, billId));
                    // The stored product count is written plus one: for a stored count of 2,
                    // bill_no_of_prods is 3, and keys bill_prod_1 to bill_prod_3 follow as nested
                    // objects.
                    writer.name("bill_no_of_prods").value(BillHelper.getBillProductCount(context, billId) + 1);
                    for (int productIndex = 1; productIndex <= BillHelper.getBillProductCount(context, billId) + 1; productIndex++) {
                        writer.name("bill_prod_" + productIndex);
                        writer.beginObject();
                        writer.name("bill_prod_name").value(BillPrefs.getProdDesc(context, billId, productIndex));
                        writer.name("bill_prod_mfd").value(BillPrefs.getMfdBy(context, billId, productIndex));
                        writer.name("bill_prod_pack").value(BillPrefs.getPacking(context, billId, productIndex));
                        writer.endObject();
                    }
                }
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();
            writer.beginObject();
            writer.name("payments");
            writer.beginArray();
            int paymentCount = InvoiceStorage.getPayId(context);
            // Payments from customers are numbered 1..getPayId, matching
            // no_of_payments_from_customers in metadata.
            for (int paymentId = 1; paymentId <= paymentCount; paymentId++) {
                writer.beginObject();
                writer.name("pay_id").value(paymentId);
                writer.name("pay_buyer_id").value(InvoiceStorage.getPayBuyerId(context, paymentId));
                writer.name("pay_date").value(InvoiceStorage.getBillDate(context, paymentId));
                writer.name("pay_amount").value(InvoiceStorage.getPayAmount(context, paymentId));
                writer.name("pay_remarks").value(InvoiceStorage.getRemarks(context, paymentId));
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();
            writer.beginObject();
            writer.name("products");
            writer.beginArray();
            int productCount = ProductRegistry.getProductCount(context);
            // productId starts at the 1 set before the customer loop, so products run from id 1 up
            // to getProductCount.
            for (; productId <= productCount; productId++) {
                writer.beginObject();
                writer.name("prod_id").value(productId);
                writer.name("prod_name").value(ProductRegistry.getProductName(context, productId));
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();
            // Closes the outer array; the try-with-resources close that follows is what flushes
            // the file.
            writer.endArray();
        }
    }

    @Override
    public Object getValue() {
        ServiceRegistry registry = ServiceRegistryHolder.registry;
        // The value comes from the app flag service; the registry local is not read.
        return AppServices.FLAGS.get().appFlag();
    }

    @Override
    public void onViewAttached(View view) {}

    @Override
    public void onCleared() {}

    @Override
    public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Class.forName throws ClassNotFoundException if the FLAC module is absent, so the caller
        // sees an exception rather than null in that case.
        if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable")
                .invoke(null))) {
            // The returned constructor takes a single int argument; null is returned when the
            // native library reports it is unavailable.
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class)
                    .getConstructor(int.class);
        }
        return null;
    }
}
