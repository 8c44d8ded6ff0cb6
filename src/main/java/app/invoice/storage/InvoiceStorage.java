/*
 * Stores purchase-invoice line items and payment records as separate preference entries and reads
 * them back. It also holds a cost-based chooser among six text-encoding modes and a few unrelated
 * helpers. Purchase-invoice values live in the "SP_PURCH_INV" store, under keys built from an id,
 * a line index and a field suffix, so each setter and its getter must build the same key. Payment
 * values live in "SP_PAY", under keys that hold both the pay id and a buyer id, which the payment
 * getters first look up through getPayBuyerId. The mode chooser, findMinCost and the character
 * tests work only on their arguments.
 */
package app.invoice.storage;

import android.content.Context;
import android.view.View;

import com.lanrafen.pharmainvoice.R;

import app.billing.BillHelper;
import app.billing.ServiceRegistry;
import app.billing.ServiceRegistryHolder;
import app.billing.Supplier;

import helpers.PrefsHelper;
import purchase.PurchaseInvoiceHelper;
import app.request.RequestResult;
import app.request.ResultRequest;
import app.services.ServiceFlags;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Job;

import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

/**
 * All storage and helper methods are static and keep nothing between calls; the instance side
 * exists only to implement Supplier through get().
 */
public final class InvoiceStorage implements Supplier {

    public static InvoiceState holder;
    /**
     * Single shared instance for places that need a Supplier object; the class has no instance
     * fields, so one instance serves every caller.
     */
    public static final InvoiceStorage INSTANCE = new InvoiceStorage();

    public static void setProdAmount(Context context, int customerId, int index, String amount) {
        PrefsHelper.putString(context, "SP_PURCH_INV", "_PURCH_INV_DATA" + customerId + "_" + index + "prodAmont", amount);
    }

    public static void setProdBatch(Context context, int customerId, int index, String batch) {
        PrefsHelper.putString(context, "SP_PURCH_INV", "_PURCH_INV_DATA" + customerId + "_" + index + "prodbatch", batch);
    }

    public static void setProdDesc(Context context, int customerId, int index, String desc) {
        PrefsHelper.putString(context, "SP_PURCH_INV", "_PURCH_INV_DATA" + customerId + "_" + index + "prodDesc", desc);
    }

    public static void setBillMonth(Context context, int customerId, int index, int month) {
        // Month and year keys carry the extra "prodexp2" segment before the date suffix, and
        // getBillMonth and getBillYear rebuild exactly this form.
        PrefsHelper.putInt(context, "SP_PURCH_INV", "_PURCH_INV_DATA" + customerId + "_" + index + "prodexp2" + "billDatemm", month);
    }

    public static void setBillYear(Context context, int customerId, int index, int year) {
        PrefsHelper.putInt(context, "SP_PURCH_INV", "_PURCH_INV_DATA" + customerId + "_" + index + "prodexp2" + "billDateyy", year);
    }

    public static void setProdFinalAmount(Context context, int customerId, int index, String amount) {
        PrefsHelper.putString(context, "SP_PURCH_INV", "_PURCH_INV_DATA" + customerId + "_" + index + "prodFINALAmont", amount);
    }

    public static void setProdFreeQty(Context context, int customerId, int index, String qty) {
        PrefsHelper.putString(context, "SP_PURCH_INV", "_PURCH_INV_DATA" + customerId + "_" + index + "prodFreeQty", qty);
    }

    public static void setHsnCode(Context context, int customerId, int index, String hsn) {
        PrefsHelper.putString(context, "SP_PURCH_INV", "_PURCH_INV_DATA" + customerId + "_" + index + "hsncode", hsn);
    }

    public static void setProdIndiDisc(Context context, int customerId, int index, String indiDisc) {
        PrefsHelper.putString(context, "SP_PURCH_INV", "_PURCH_INV_DATA" + customerId + "_" + index + "prod_INDI_DISC", indiDisc);
    }

    public static void setProdMrp(Context context, int customerId, int index, String mrp) {
        PrefsHelper.putString(context, "SP_PURCH_INV", "_PURCH_INV_DATA" + customerId + "_" + index + "prodMrp", mrp);
    }

    public static void setMfdBy(Context context, int customerId, int index, String mfdBy) {
        PrefsHelper.putString(context, "SP_PURCH_INV", "_PURCH_INV_DATA" + customerId + "_" + index + "MfdBy", mfdBy);
    }

    public static void setPacking(Context context, int customerId, int index, String packing) {
        PrefsHelper.putString(context, "SP_PURCH_INV", "_PURCH_INV_DATA" + customerId + "_" + index + "packing", packing);
    }

    public static void setProdIgstPercent(Context context, int customerId, int index, int igstPercent) {
        // Stored as an int, unlike most line fields, which are strings, so getProdIgstPercent has
        // to read it with getInt.
        PrefsHelper.putInt(context, "SP_PURCH_INV", "_PURCH_INV_DATA" + customerId + "_" + index + "prod_IGST_PERCENT", igstPercent);
    }

    public static void setProdQty(Context context, int customerId, int index, String qty) {
        PrefsHelper.putString(context, "SP_PURCH_INV", "_PURCH_INV_DATA" + customerId + "_" + index + "prodQtty", qty);
    }

    public static void setRate(Context context, int customerId, int index, String rate) {
        PrefsHelper.putString(context, "SP_PURCH_INV", "_PURCH_INV_DATA" + customerId + "_" + index + "rate", rate);
    }

    /**
     * Estimates a running cost for each of six modes over the characters from
     * {@code start} on and returns the index (0-5) of the cheapest one;
     * {@code lastBreak} is the mode currently in use.
     */
    public static int findBreakPosition(CharSequence text, int start, int lastBreak) {
        // Past the end of the text there is nothing left to weigh, so the current mode stands.
        if (start >= text.length()) {
            return lastBreak;
        }
        float[] costs = new float[6];
        // Staying in the current mode costs nothing at the start. From mode 0 every other mode
        // starts at 1 (mode 5 at 1.25). From any other mode all costs start one unit higher, and
        // the current mode is then reset to 0.
        if (lastBreak == 0) {
            costs[0] = 0.0f;
            costs[1] = 1.0f;
            costs[2] = 1.0f;
            costs[3] = 1.0f;
            costs[4] = 1.0f;
            costs[5] = 1.25f;
        } else {
            costs[0] = 1.0f;
            costs[1] = 2.0f;
            costs[2] = 2.0f;
            costs[3] = 2.0f;
            costs[4] = 2.0f;
            costs[5] = 2.25f;
            costs[lastBreak] = 0.0f;
        }
        int charSize = 0;
        // Each pass reads one character. The loop returns at the latest when position reaches
        // text.length(), so it cannot run past the text.
        while (true) {
            int position = start + charSize;
            // At the end of the text the choice uses the rounded totals. Mode 0 wins any tie it is
            // part of. Otherwise a sole minimum in mode 5, 4, 2 or 3 is returned, and every other
            // outcome falls back to mode 1.
            if (position == text.length()) {
                byte[] cnts = new byte[6];
                int[] intgs = new int[6];
                int minimum = findMinCost(costs, intgs, cnts);
                int mincr = 0;
                for (byte count : cnts) {
                    mincr += count;
                }
                if (intgs[0] == minimum) {
                    return 0;
                }
                if (mincr == 1 && cnts[5] > 0) {
                    return 5;
                }
                if (mincr != 1 || cnts[4] <= 0) {
                    return (mincr != 1 || cnts[2] <= 0) ? (mincr != 1 || cnts[3] <= 0) ? 1 : 3 : 2;
                }
                return 4;
            }
            char badCharacter = text.charAt(position);
            charSize++;
            // Digits add half a unit without rounding, so two digits cost one unit. Any other
            // character first rounds the running cost up to a whole unit, then adds 2 for 128-255
            // or 1 otherwise. Example: "12" from mode 0 gives 0+0.5+0.5 = 1.0, while mode 1
            // reaches 1+2×0.6666667 ≈ 2.33.
            if (isDigit(badCharacter)) {
                costs[0] = costs[0] + 0.5f;
            } else if (isExtendedLatin(badCharacter)) {
                costs[0] = (int) Math.ceil((double) costs[0]);
                costs[0] += 2.0f;
            } else {
                costs[0] = (int) Math.ceil((double) costs[0]);
                costs[0] += 1.0f;
            }
            // Modes 1 and 2 charge two-thirds of a unit for a space, a digit or a letter of their
            // own case (uppercase for mode 1, lowercase for mode 2). They charge 2.6666667 for
            // 128-255 and 1.3333334 for anything else.
            boolean isA = (badCharacter == ' ' || (badCharacter >= '0' && badCharacter <= '9')) || (badCharacter >= 'A' && badCharacter <= 'Z');
            if (isA) {
                costs[1] += 0.6666667f;
            } else if (isExtendedLatin(badCharacter)) {
                costs[1] += 2.6666667f;
            } else {
                costs[1] += 1.3333334f;
            }

            boolean isB = (badCharacter == ' ' || (badCharacter >= '0' && badCharacter <= '9')) || (badCharacter >= 'a' && badCharacter <= 'z');
            if (isB) {
                costs[2] += 0.6666667f;
            } else if (isExtendedLatin(badCharacter)) {
                costs[2] += 2.6666667f;
            } else {
                costs[2] += 1.3333334f;
            }
            // Mode 3 charges two-thirds for what isWordOrSpace accepts, which is the mode-1 set
            // plus CR, '*' and '>'. It charges 4.3333335 for 128-255 and 3.3333333 for anything
            // else.
            if (isWordOrSpace(badCharacter)) {
                costs[3] += 0.6666667f;
            } else {
                costs[3] += isExtendedLatin(badCharacter) ? 4.3333335f : 3.3333333f;
            }

            // Mode 4 charges three quarters of a unit for the printable range from space to '^'
            // (0x20-0x5E), and over three units outside it.
            boolean isC = (badCharacter >= ' ' && badCharacter <= '^');
            if (isC) {
                costs[4] += 0.75f;
            } else {
                costs[4] = costs[4] + (isExtendedLatin(badCharacter) ? 4.25f : 3.25f);
            }
            // Mode 5 costs a flat unit per character, whatever the character.
            costs[5] += 1.0f;
            // From the fourth character on, the loop may stop early once one mode is clearly
            // ahead. Here mode 0 must beat every other mode strictly, unlike the end-of-text
            // check, where it wins ties.
            if (charSize >= 4) {
                byte[] counts = new byte[6];
                int[] mins = new int[6];
                findMinCost(costs, mins, counts);
                int totalMinCounts = 0;
                for (byte count : counts) {
                    totalMinCounts += count;
                }
                if (mins[0] < mins[5] && mins[0] < mins[1] && mins[0] < mins[2] && mins[0] < mins[3] && mins[0] < mins[4]) {
                    return 0;
                }
                // Mode 5 is chosen when it beats mode 0, or when modes 1-4 hold none of the
                // minimum, which leaves only modes 0 and 5 tied at the minimum.
                if (mins[5] < mins[0] || (counts[1] + counts[2]) + counts[3] + counts[4] == 0) {
                    return 5;
                }
                // A sole minimum in mode 4, 2 or 3 is taken at once. A sole minimum in mode 1 is
                // not, because mode 1 still has to pass the margin test below.
                if (totalMinCounts == 1 && counts[4] > 0) {
                    return 4;
                }
                if (totalMinCounts == 1 && counts[2] > 0) {
                    return 2;
                }
                if (totalMinCounts == 1 && counts[3] > 0) {
                    return 3;
                }
                // Mode 1 must lead modes 0, 5, 4 and 2 by more than one whole unit. Against mode 3
                // a strict lead is enough, and a tie with mode 3 is settled by looking ahead. If
                // none of these holds, the loop reads another character.
                if (mins[1] + 1 < mins[0] && mins[1] + 1 < mins[5] && mins[1] + 1 < mins[4] && mins[1] + 1 < mins[2]) {
                    if (mins[1] < mins[3]) {
                        return 1;
                    }
                    if (mins[1] == mins[3]) {
                        // The lookahead starts one past the next unread character and walks over
                        // characters that isWordOrSpace accepts. Meeting CR, '*' or '>' picks mode
                        // 3. Any other character, or the end of the text, picks mode 1.
                        for (int nextchar = start + charSize + 1; nextchar < text.length(); nextchar++) {
                            char ahead = text.charAt(nextchar);
                            boolean isD = (ahead == '\r' || ahead == '*') || ahead == '>';
                            if (isD) {
                                return 3;
                            }
                            if (!isWordOrSpace(ahead)) {
                                break;
                            }
                        }
                        return 1;
                    }
                }
            }
        }
    }

    /**
     * Reads false when no flag has been written for this id.
     */
    public static boolean isPaymentMigrated(Context context, int id) {
        String ipm = "IS_PAYMENT_MIGRATED" + id;
        return PrefsHelper.getPrefs(context, "SP_PAY").getBoolean(ipm, false);
    }

    /**
     * Payment keys hold the buyer id stored for this pay id, which is 1 when absent. For example,
     * pay id 3 with buyer 1 reads pay_data3_1amount, and the result is 0 when that key is unset.
     */
    public static int getPayAmount(Context context, int id) {
        int buyerId = getPayBuyerId(context, id);
        String key = "pay_data" + id + "_" + buyerId + "amount";
        return PrefsHelper.getPrefs(context, "SP_PAY").getInt(key, 0);
    }

    /**
     * Joins day, month and year from getBillDatePart, each passed through BillHelper.padTwoDigits
     * and separated by '/'.
     */
    public static String getBillDate(Context context, int id) {
        getPayBuyerId(context, id);
        String dateperce = BillHelper.padTwoDigits(getBillDatePart(context, id, 0));
        String gtp = dateperce + "/" + BillHelper.padTwoDigits(getBillDatePart(context, id, 1));
        return gtp + "/" + BillHelper.padTwoDigits(getBillDatePart(context, id, 2));
    }

    /**
     * Parts 0-2 fall back to the matching BillHelper.getDatePart value, and any other part returns
     * -1 without reading storage. The fallback is parsed before the lookup, so a non-integer
     * string from BillHelper throws NumberFormatException even when a stored value exists.
     */
    public static int getBillDatePart(Context context, int id, int part) {
        String key;
        int dateint;
        String otp;
        int buyerId = getPayBuyerId(context, id);
        switch (part) {
            case 0:
                otp = "pay_data" + id + "_" + buyerId + "billDatedd";
                dateint = Integer.parseInt(BillHelper.getDatePart(0));
                key = otp;
                break;
            case 1:
                otp = "pay_data" + id + "_" + buyerId + "billDatemm";
                dateint = Integer.parseInt(BillHelper.getDatePart(1));
                key = otp;
                break;
            case 2:
                String otp2 = "pay_data" + id + "_" + buyerId + "billDateyy";
                String dateint2 = BillHelper.getDatePart(2);
                dateint = Integer.parseInt(dateint2);
                key = otp2;
                break;
            default:
                return -1;
        }
        int gtp2 = PrefsHelper.getPrefs(context, "SP_PAY").getInt(key, dateint);
        return gtp2;
    }

    /**
     * Puts the year part before the month, the reverse of the order getBillDate uses.
     */
    public static String getBillYearMonth(Context context, int id) {
        String dateperce = BillHelper.padTwoDigits(getBillDatePart(context, id, 2));
        String gtp = dateperce + "/" + BillHelper.padTwoDigits(getBillDatePart(context, id, 1));
        return gtp;
    }

    public static String getReceiptBarcodeType(Context context, int id) {
        int buyerId = getPayBuyerId(context, id);
        String key = "pay_data" + id + "_" + buyerId + "RECEIPT_BARCODE_TYPE";
        // This string is the result whenever no barcode type has been stored for this payment.
        String gtp = PrefsHelper.getPrefs(context, "SP_PAY").getString(key, "_CODE39");
        return gtp;
    }

    public static String getReceiptNumber(Context context, int id) {
        int buyerId = getPayBuyerId(context, id);
        String key = "pay_data" + id + "_" + buyerId + "RECEIPT_NUMBER";
        String gtp = PrefsHelper.getPrefs(context, "SP_PAY").getString(key, "");
        return gtp;
    }

    public static String getReceiptUniqueString(Context context, int id) {
        int buyerId = getPayBuyerId(context, id);
        String key = "pay_data" + id + "_" + buyerId + "RECEIPT_UNIQUE_STRING";
        String gtp = PrefsHelper.getPrefs(context, "SP_PAY").getString(key, "");
        return gtp;
    }

    public static String getRemarks(Context context, int id) {
        int buyerId = getPayBuyerId(context, id);
        String key = "pay_data" + id + "_" + buyerId + "Remarks";
        String gtp = PrefsHelper.getPrefs(context, "SP_PAY").getString(key, "");
        return gtp;
    }

    public static String getProdBatch(Context context, int customerId, int index) {
        String key = "_PURCH_INV_DATA" + customerId + "_" + index + "prodbatch";
        String gtp = PrefsHelper.getPrefs(context, "SP_PURCH_INV").getString(key, "");
        return gtp;
    }

    public static String getProdDesc(Context context, int customerId, int index) {
        String key = "_PURCH_INV_DATA" + customerId + "_" + index + "prodDesc";
        String gtp = PrefsHelper.getPrefs(context, "SP_PURCH_INV").getString(key, "");
        return gtp;
    }

    public static int getBillMonth(Context context, int customerId, int index) {
        String key = "_PURCH_INV_DATA" + customerId + "_" + index + "prodexp2" + "billDatemm";
        int gtp = PrefsHelper.getPrefs(context, "SP_PURCH_INV").getInt(key, 0);
        return gtp;
    }

    public static int getBillYear(Context context, int customerId, int index) {
        String key = "_PURCH_INV_DATA" + customerId + "_" + index + "prodexp2" + "billDateyy";
        int gtp = PrefsHelper.getPrefs(context, "SP_PURCH_INV").getInt(key, 0);
        return gtp;
    }

    public static String getProdFinalAmount(Context context, int customerId, int index) {
        String key = "_PURCH_INV_DATA" + customerId + "_" + index + "prodFINALAmont";
        // Amount and quantity fields default to numeric strings ("0.00", "0"), so callers such as
        // getInvoiceTotal can parse an unset line. Descriptive fields default to empty.
        String gtp = PrefsHelper.getPrefs(context, "SP_PURCH_INV").getString(key, "0.00");
        return gtp;
    }

    public static String getProdFreeQty(Context context, int customerId, int index) {
        String key = "_PURCH_INV_DATA" + customerId + "_" + index + "prodFreeQty";
        String gtp = PrefsHelper.getPrefs(context, "SP_PURCH_INV").getString(key, "0");
        return gtp;
    }

    public static String getHsnCode(Context context, int customerId, int index) {
        String key = "_PURCH_INV_DATA" + customerId + "_" + index + "hsncode";
        // An unset HSN code reads as "3004", not empty.
        String gtp = PrefsHelper.getPrefs(context, "SP_PURCH_INV").getString(key, "3004");
        return gtp;
    }

    public static int getProdIgstPercent(Context context, int customerId, int index) {
        String key = "_PURCH_INV_DATA" + customerId + "_" + index + "prod_IGST_PERCENT";
        int gtp = PrefsHelper.getPrefs(context, "SP_PURCH_INV").getInt(key, 0);
        return gtp;
    }

    public static String getProdIndiDisc(Context context, int customerId, int index) {
        String key = "_PURCH_INV_DATA" + customerId + "_" + index + "prod_INDI_DISC";
        String gtp = PrefsHelper.getPrefs(context, "SP_PURCH_INV").getString(key, "0.00");
        return gtp;
    }

    public static String getProdMrp(Context context, int customerId, int index) {
        String key = "_PURCH_INV_DATA" + customerId + "_" + index + "prodMrp";
        String gtp = PrefsHelper.getPrefs(context, "SP_PURCH_INV").getString(key, "");
        return gtp;
    }

    public static String getMfdBy(Context context, int customerId, int index) {
        String key = "_PURCH_INV_DATA" + customerId + "_" + index + "MfdBy";
        String gtp = PrefsHelper.getPrefs(context, "SP_PURCH_INV").getString(key, "");
        return gtp;
    }

    public static String getPacking(Context context, int customerId, int index) {
        String key = "_PURCH_INV_DATA" + customerId + "_" + index + "packing";
        String gtp = PrefsHelper.getPrefs(context, "SP_PURCH_INV").getString(key, "");
        return gtp;
    }

    public static String getProdQty(Context context, int customerId, int index) {
        String key = "_PURCH_INV_DATA" + customerId + "_" + index + "prodQtty";
        String gtp = PrefsHelper.getPrefs(context, "SP_PURCH_INV").getString(key, "0");
        return gtp;
    }

    public static String getRate(Context context, int customerId, int index) {
        String key = "_PURCH_INV_DATA" + customerId + "_" + index + "rate";
        // The stored string, or "0.00" when unset, goes through BillHelper.normalizeDecimal before
        // it is returned. The other string getters return the raw stored value.
        String storedRate = PrefsHelper.getPrefs(context, "SP_PURCH_INV").getString(key, "0.00");
        return BillHelper.normalizeDecimal(storedRate);
    }

    /**
     * Stores one part of the bill date: 0 = day, 1 = month, 2 = year.
     */
    public static void setBillDatePart(Context context, int id, int buyerId, int part, int value) {
        // Parts outside 0-2 are ignored without any error. The caller supplies the buyer id, so it
        // must equal what getPayBuyerId returns for this id, or getBillDatePart will not find the
        // value.
        switch (part) {
            case 0:
                PrefsHelper.putInt(context, "SP_PAY", "pay_data" + id + "_" + buyerId + "billDatedd", value);
                break;
            case 1:
                PrefsHelper.putInt(context, "SP_PAY", "pay_data" + id + "_" + buyerId + "billDatemm", value);
                break;
            case 2:
                PrefsHelper.putInt(context, "SP_PAY", "pay_data" + id + "_" + buyerId + "billDateyy", value);
                break;
            default:
        }
    }

    /**
     * Rounds each cost up into {@code ints}, marks in {@code bytes} which
     * entries hold the smallest value, and returns that value.
     */
    public static int findMinCost(float[] f, int[] ints, byte[] bytes) {
        // The marks are cleared first, so stale marks left in a reused array cannot survive. Each
        // new smaller value clears them again and each equal value adds a mark, so bytes ends with
        // 1 at every tied minimum. Both arrays need at least six slots. Example: {1.0, 2.33, 2.33,
        // 1.2, 3, 1.25} rounds to {1, 3, 3, 2, 3, 2}, returns 1 and marks only bytes[0].
        Arrays.fill(bytes, (byte) 0);
        // Starting at the largest int makes the first rounded cost always become the minimum.
        int idx = Integer.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            int val = (int) Math.ceil((double) f[i]);
            ints[i] = val;
            if (idx > val) {
                Arrays.fill(bytes, (byte) 0);
                idx = val;
            }
            if (idx == val) {
                bytes[i] = (byte) (bytes[i] + 1);
            }
        }
        return idx;
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Characters above 255 are not counted here, so the cost rules in findBreakPosition charge
     * them at the "anything else" rate.
     */
    public static boolean isExtendedLatin(char c) {
        return c >= 128 && c <= 255;
    }

    /**
     * Accepts CR, '*', '>', space, digits and uppercase letters; lowercase letters are excluded.
     */
    public static boolean isWordOrSpace(char c) {
        return (c == '\r' || c == '*' || c == '>') || c == ' ' || (c >= '0' && c <= '9')
                || (c >= 'A' && c <= 'Z');
    }

    /**
     * Throws {@link IllegalArgumentException} naming the character and its hex code.
     */
    public static void throwIllegalCharacter(char c) {
        String hex = Integer.toHexString(c);
        // Left-pads the hex code to four digits; for example, 'A' (hex "41") becomes "0041". A
        // char needs at most four hex digits, so the substring length is never negative.
        String prepadded = "0000".substring(0, 4 - hex.length());
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + (prepadded + hex) + ")");
    }

    /**
     * Cancels the given context's {@link Job} with the
     * supplied exception, when present.
     */
    public static final void cancelJob(CoroutineContext context, CancellationException cancellationException) {
        // When the context has no Job, nothing is cancelled and no error is raised.
        Job job = context.get(Job.Key);
        if (job != null) {
            job.cancel(cancellationException);
        }
    }

    @Override
    public Object get() {
        // Each call reads ServiceFlags.provider anew and returns its current value; nothing is
        // cached in this object.
        ServiceRegistry registry = ServiceRegistryHolder.registry;
        return ServiceFlags.provider.get().value();
    }

    /**
     * Stores the owner in the view's saved-state-registry-owner tag.
     */
    public static final void setViewTreeSavedStateRegistryOwner(View view, SavedStateRegistryOwner owner) {
        // Stored under the saved-state-registry-owner tag id, so reading that tag back from this
        // view returns this owner.
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner);
    }

    /**
     * Waits up to five seconds for the request's result and falls back to the
     * default result when none arrives.
     */
    public static RequestResult loadWithTimeout(Context target, String clientConfig, String mapId) {
        ResultRequest requestHandler = new ResultRequest(target, clientConfig, mapId);
        RequestResult result = null;
        try {
            // poll returns null when nothing arrives within 5000 ms, and an interrupt leaves
            // result null as well, so both cases end at ResultRequest.defaultResult().
            result = requestHandler.results.poll(5000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) { /* abandon wait; use the default */ }
        if (result == null) {
            result = ResultRequest.defaultResult();
        }
        return result;
    }

    public static int getPayId(Context context) {
        // Reads 0 when nothing has been stored under this key.
        int pId = PrefsHelper.getPrefs(context, "SP_PAY").getInt("pay_datapay_id", 0);
        return pId;
    }

    public static int getPayBuyerId(Context context, int payId) {
        // Defaults to buyer 1, so every payment key for a pay id with no stored buyer contains
        // "_1".
        return PrefsHelper.getPrefs(context, "SP_PAY").getInt("pay_data" + payId + "BUYRId", 1);
    }

    /**
     * Raised by the purchase-invoice saves; lists reload when it moves. 0 until first written.
     */
    public static int getChangeCounter(Context context) {
        return PrefsHelper.getPrefs(context, "SP_PURCH_INV").getInt("_PURCH_INV_DATAPURCH_INV_DATA_CHANGE_COUNTER", 0);
    }

    /**
     * Sum of the final (tax included) amounts of the invoice's lines 1..count+1.
     */
    public static float getInvoiceTotal(Context context, int invoiceId) {
        float total = 0f;
        // The product count is fetched again on every pass, because the loop condition calls
        // PurchaseInvoiceHelper.getProductCount each time. Unset lines add 0 through the "0.00"
        // default. A stored amount that is not numeric makes Float.parseFloat throw
        // NumberFormatException, and summing floats can leave small rounding errors in the total.
        for (int i = 1; i <= PurchaseInvoiceHelper.getProductCount(context, invoiceId) + 1; i++) {
            total += Float.parseFloat(getProdFinalAmount(context, invoiceId, i));
        }
        return total;
    }
}
