/*
 * Reads and writes per-invoice purchase fields in one preferences file through PrefsHelper. Each
 * key joins a common prefix, the invoice id and a field tag. Missing values fall back to fixed
 * defaults, or for date parts to BillHelper. The class also hosts unrelated static helpers:
 * animator grouping, trace sections gated by API level, and hash map sizing. It also implements
 * Supplier, ExtractorFactory and Consumer with small delegating methods.
 */
package purchase;

import services.AppServices;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;

import app.billing.BillHelper;
import app.billing.ServiceRegistry;
import app.billing.ServiceRegistryHolder;
import app.billing.Supplier;

import java.util.List;
import java.util.Map;

import helpers.PrefsHelper;

import ads.Consumer;
import ads.Releasable;

import common.CountProvider;
import common.ExtractorDefaults;
import common.ExtractorFactory;
import common.Extractor;
import common.FirstExtractor;
import common.IdProvider;
import common.Limits;
import common.NumberProvider;
import common.SecondExtractor;
import common.Tagged;

/**
 * Stores purchase invoice fields in the "SP_PURCH_INV" prefs file under keys made of
 * INV_DATA_TAG + invoice id + field tag. For example, the number of invoice 5 is at
 * "_PURCH_INV_DATA5PURCH_INV_NO".
 */
public final class PurchaseInvoiceHelper implements Supplier, ExtractorFactory, Consumer, Tagged {
    public static final String SP_TAG = "SP_PURCH_INV";
    public static final String INV_DATA_TAG = "_PURCH_INV_DATA";
    /**
     * Stored at top level of the file, not under the per-invoice prefix, and read with a default
     * of 0.
     */
    public static final String PREF_LAST_INVOICE_ID = "last_purch_inv_id";
    public static final String INVOICE_NUMBER_TAG = "PURCH_INV_NO";
    public static final String INVOICE_DATE_TAG = "PURCH_INV_DATE";
    public static final String INV_SELLER_ID_TAG = "SELLER_ID";

    /**
     * The day, month and year parts use their own int keys, separate from the string stored under
     * INVOICE_DATE_TAG; writing one does not update the other.
     */
    public static final String INV_DATE_DAY_TAG= "billDatedd";
    public static final String INV_DATE_MONTH_TAG= "billDatemm";
    public static final String INV_DATE_YEAR_TAG= "billDateyy";

    public static final String PROD_COUNT_TAG= "PURCH_INV_NO_of_PRODS";

    /**
     * The class has no instance fields, so these three instances behave identically.
     */
    public static final PurchaseInvoiceHelper invoiceDateDayProvider = new PurchaseInvoiceHelper();
    public static final PurchaseInvoiceHelper invoiceDateMonthProvider = new PurchaseInvoiceHelper();
    public static final PurchaseInvoiceHelper invoiceDateYearProvider = new PurchaseInvoiceHelper();

    public static final IdProvider sellerIdProvider = new IdProvider(1);
    public static final CountProvider productCountProvider = new CountProvider(0);
    public static final NumberProvider invoiceNumberProvider = new NumberProvider(1);
    public static final int[] ORIENTATION_ATTRS = {android.R.attr.orientation};

    public static String getInvoiceNumber(Context context, int invoiceId) {
        String key = INV_DATA_TAG + invoiceId + INVOICE_NUMBER_TAG;
        // An invoice with no stored number returns an empty string.
        return PrefsHelper.getPrefs(context, SP_TAG).getString(key, "");
    }

    public static String getInvoiceDate(Context context, int invoiceId) {
        String key = INV_DATA_TAG + invoiceId + INVOICE_DATE_TAG;
        return PrefsHelper.getPrefs(context, SP_TAG).getString(key, "");
    }

    public static int getSellerId(Context context, int invoiceId) {
        String key = INV_DATA_TAG + invoiceId + INV_SELLER_ID_TAG;
        // A missing seller id reads as 1.
        return PrefsHelper.getPrefs(context, SP_TAG).getInt(key, 1);
    }

    public static int getLastInvoiceId(Context context) {
        return PrefsHelper.getPrefs(context, SP_TAG).getInt(PREF_LAST_INVOICE_ID, 0);
    }

    /**
     *
     * @param whichInvoice aciklanacak fatura
     * @param whichInvoiceDayPart gun / ay / yil
     *        0 = Day
     *        1 = Month
     *        2 = Year
     * @param invoiceDatePart day, month or year
     */
    public static void setInvoiceDatePart(Context context, int whichInvoice, int whichInvoiceDayPart, int invoiceDatePart) {
        String key = null;

        // An index outside 0 to 2 returns without writing anything.
        switch (whichInvoiceDayPart) {
            case 0: key = INV_DATA_TAG + whichInvoice + INV_DATE_DAY_TAG; break;
            case 1: key = INV_DATA_TAG + whichInvoice + INV_DATE_MONTH_TAG; break;
            case 2: key = INV_DATA_TAG + whichInvoice + INV_DATE_YEAR_TAG; break;
            default: return;
        }
        PrefsHelper.putInt(context, SP_TAG, key, invoiceDatePart);
    }

    /**
     *
     * @param whichInvoice aciklanacak fatura
     * @param whichInvoiceDayPart gun / ay / yil
     *        0 = Day
     *        1 = Month
     *        2 = Year
     *        @return gun ya da ay , yil
     */
    public static int getInvoiceDatePart(Context context, int whichInvoice, int whichInvoiceDayPart) {
        String invoiceDatePartTag = null;
        int defaultValue = -1;
        switch (whichInvoiceDayPart) {
            case 0:
                invoiceDatePartTag = INV_DATA_TAG + whichInvoice + INV_DATE_DAY_TAG;
                // The fallback is computed even when a stored value exists; a non-numeric string
                // from BillHelper.getDatePart makes parseInt throw NumberFormatException.
                defaultValue = Integer.parseInt(BillHelper.getDatePart(0));
                break;
            case 1:
                invoiceDatePartTag = INV_DATA_TAG + whichInvoice + INV_DATE_MONTH_TAG;
                defaultValue = Integer.parseInt(BillHelper.getDatePart(1));
                break;
            case 2:
                invoiceDatePartTag = INV_DATA_TAG + whichInvoice + INV_DATE_YEAR_TAG;
                defaultValue = Integer.parseInt(BillHelper.getDatePart(2));
                break;
            // An index outside 0 to 2 returns -1 without reading preferences.
            default: return -1;
        }
        return PrefsHelper.getPrefs(context, SP_TAG).getInt(invoiceDatePartTag, defaultValue);
    }

    public static void setProductCount(Context context, int whichInvoice, int prodCount) {
        String key = INV_DATA_TAG + whichInvoice + PROD_COUNT_TAG;
        PrefsHelper.putInt(context, SP_TAG, key, prodCount);
    }

    public static int getProductCount(Context context, int whichInvoice) {
        String key = INV_DATA_TAG + whichInvoice + PROD_COUNT_TAG;
        // An invoice with no stored count reads as 0 products.
        return PrefsHelper.getPrefs(context, SP_TAG).getInt(key, 0);
    }

    @Override
    public Object get() {
        ServiceRegistry registry = ServiceRegistryHolder.registry;
        // The supplied object is whatever resolve returns on the current AppServices.FLAGS value.
        return AppServices.FLAGS.get().resolve();
    }

    public static void playAllTogether(AnimatorSet set, List list) {
        int size = list.size();
        long totalDuration = 0L;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) list.get(i);
            long startDelay = animator.getStartDelay();
            // Each child ends at its start delay plus duration; with children ending at 150 and
            // 200, the total is 200.
            totalDuration = Math.max(totalDuration, animator.getDuration() + startDelay);
        }
        // Empty animator that stretches the set to its longest child
        Animator spacer = ValueAnimator.ofInt(0, 0);
        spacer.setDuration(totalDuration);
        // The spacer is inserted into the caller's list, so the list must be mutable, and it grows
        // by one entry.
        list.add(0, spacer);
        set.playTogether(list);
    }

    public static void beginTraceSection(String sectionName) {
        // Trace sections exist only from API 18; on older devices both begin and end do nothing,
        // keeping calls paired.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(sectionName);
        }
    }

    public static void endTraceSection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }

    // Hash map capacity that holds the given number of entries at a 0.75 load factor
    public static int capacityForSize(int expectedSize) {
        // Very small sizes get one extra slot: 0 gives 1 and 2 gives 3.
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            // For example, 12 entries gives 12 / 0.75 + 1 = 17; from 2^30 entries up, the result
            // is capped at Integer.MAX_VALUE.
            return (int) (expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        int flags = ExtractorDefaults.FLAGS;
        // The uri and map arguments do not affect the result; the call goes to the no-argument
        // overload.
        return createExtractors();
    }

    /**
     * Any argument that is not a Releasable makes the cast throw ClassCastException.
     */
    @Override
    public void accept(Object o) {
        ((Releasable) o).release();
    }

    public Extractor[] createExtractors() {
        int limit = Limits.DEFAULT;
        // Each call returns a new array holding new extractors, always FirstExtractor first and
        // then SecondExtractor.
        return new Extractor[]{new FirstExtractor(), new SecondExtractor()};
    }
}
