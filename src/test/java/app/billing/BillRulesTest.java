/*
 * Robolectric tests that store bill settings, either directly under their preference keys or
 * through the BillHelper and BillPrefs setters, and then check the derived results. The derived
 * results are bill type names, totals with and without discount, month names and month arithmetic,
 * and the two amount input filters. Each test uses its own bill ids (3, 4, 5), so their keys do
 * not mix.
 */
package app.billing;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.SpannableStringBuilder;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bills.ui.BillPrefs;
import app.util.DecimalInputFilter;
import app.util.NumberInputFilter;
import helpers.PrefsHelper;

/** The rules the bill jobs rest on, read back through the app's own stores. */
@RunWith(RobolectricTestRunner.class)
public class BillRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void billTypeFollowsTheStoredIndexBeforeTheGstFlag() {
        BillHelper.setGstBill(context, 3, true);
        assertEquals("Invoice", BillHelper.getBillTypeName(context, 3, true));
        // The key is "bill_data" + bill id + "BILL_GST_INDEX", so this write reaches bill 3 only.
        PrefsHelper.putInt(context, "SP_BILLS", "bill_data3BILL_GST_INDEX", 1);
        assertEquals("bill", BillHelper.getBillTypeName(context, 3, false));
        PrefsHelper.putInt(context, "SP_BILLS", "bill_data4BILL_GST_INDEX", 2);
        assertEquals("Invoice", BillHelper.getBillTypeName(context, 4, true));
    }

    @Test
    public void totalIsTheRowsLessTheDiscountOnlyWhenTheBillNeedsIt() {
        // With billNoProds stored as 1, both row 1 and row 2 count towards the total: 100 + 50 =
        // 150.
        PrefsHelper.putInt(context, "SP_BILLS", "bill_data5billNoProds", 1);
        BillPrefs.setProdAmount(context, 5, 1, "100.00");
        BillPrefs.setProdAmount(context, 5, 2, "50.00");
        BillHelper.setBillDiscount(context, 5, 10);
        assertEquals(150f, BillAmounts.getBillTotal(context, 5), 0.001f);
        // The 10 percent discount set above only applies once this flag is on: 150 - 15 = 135.
        // getBaseTotal stays at the undiscounted 150.
        BillHelper.setBillNeedsDiscount(context, 5, true);
        assertEquals(135f, BillAmounts.getBillTotal(context, 5), 0.001f);
        assertEquals(150f, BillAmounts.getBaseTotal(context, 5), 0.001f);

        // Once the bill is a GST bill, the base total sums the final amounts (112 + 56 = 168)
        // rather than the plain row amounts.
        BillHelper.setGstBill(context, 5, true);
        BillPrefs.setProdFinalAmount(context, 5, 1, "112.00");
        BillPrefs.setProdFinalAmount(context, 5, 2, "56.00");
        assertEquals(168f, BillAmounts.getBaseTotal(context, 5), 0.001f);
    }

    @Test
    public void monthNamesTakeOneOrTwoDigits() {
        assertEquals("March", BillHelper.getMonthName("3"));
        assertEquals("March", BillHelper.getMonthName("03"));
        // Month 13 gives an empty name instead of throwing. formatDateWithMonth reads "24/03" as
        // year/month and puts 20 before the year.
        assertEquals("", BillHelper.getMonthName("13"));
        assertEquals("March - 2024", BillHelper.formatDateWithMonth("24/03"));
    }

    @Test
    public void addingMonthsCarriesWholeYears() {
        // addMonths reads month/year: 12/24 plus 25 months passes two whole years to 12/26, and
        // one more month gives 01/27.
        assertEquals("12/25", BillHelper.addMonths("12/24", 12));
        assertEquals("01/27", BillHelper.addMonths("12/24", 25));
    }

    @Test
    public void amountFiltersKeepOnePointAndTwoDecimals() {
        SpannableStringBuilder typed = new SpannableStringBuilder("12.5");
        // As InputFilter defines it, null accepts the typed text and "" rejects it. A second
        // decimal after "12.5" is accepted, and a third after "12.50" is refused.
        assertEquals(null, DecimalInputFilter.INSTANCE.filter("0", 0, 1, typed, 4, 4));
        typed.append("0");
        assertEquals("", DecimalInputFilter.INSTANCE.filter("1", 0, 1, typed, 5, 5));
        SpannableStringBuilder whole = new SpannableStringBuilder("12");
        // A point after whole digits is accepted, while a letter is refused.
        assertEquals(null, NumberInputFilter.INSTANCE.filter(".", 0, 1, whole, 2, 2));
        assertEquals("", NumberInputFilter.INSTANCE.filter("a", 0, 1, whole, 2, 2));
    }
}
