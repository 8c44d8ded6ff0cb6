/*
 * Static helpers that read and write per-bill values in the "SP_BILLS" preferences, keyed as
 * "bill_data" plus the bill id plus a field suffix, and app counters in "SP_APP", all through
 * PrefsHelper. Date, number and text formatters turn stored strings and floats into display text.
 * Shared static instances serve the Supplier, Consumer and TaskTransform roles.
 */
package app.billing;

import services.AppServices;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

import ads.AdEventHandler;
import ads.Consumer;
import ads.IndexedAction;
import ads.IndexedProvider;
import async.PendingTask;
import async.TaskTransform;
import helpers.PrefsHelper;

public final class BillHelper implements Supplier, Consumer, TaskTransform
{
	public static final BillHelper INSTANCE = new BillHelper();
	public static final IndexedAction INDEXED_ACTION = new IndexedAction(0);
	public static final BillHelper SECOND_INSTANCE = new BillHelper();
	public static final IndexedProvider INDEXED_PROVIDER = new IndexedProvider(2);
	public static final BillHelper THIRD_INSTANCE = new BillHelper();
	public static final byte[] EMPTY_BYTES = new byte[0];

	public BillHelper()
	{
	}
	public BillHelper(Context context)
	{
	}

	public static void setBillDiscount(Context context, int billId, int discount)
	{
		// For bill 12 the key is "bill_data12bill_discount_2"; getBillDiscount reads it back,
		// giving 0 when unset.
		PrefsHelper.putInt(context, "SP_BILLS", "bill_data" + billId + "bill_discount_2", discount);
	}
	public static int getBillDiscount(Context context, int billId)
	{
		return PrefsHelper.getPrefs(context, "SP_BILLS").getInt("bill_data" + billId + "bill_discount_2", 0);
	}
	public static void setGstBill(Context context, int billId, boolean b)
	{
		// This stored flag is what isGstBill falls back to when the GST index is neither 1 nor 2.
		PrefsHelper.putBoolean(context, "SP_BILLS", "bill_data" + billId + "BILL_GST_OR_NOT", b);
	}

	public static float parseFloatSafe(String s)
	{
		// Any failure, including null or non-numeric text, prints the trace and yields 0, so 0
		// cannot be told from a real zero.
		try {
			return Float.parseFloat(s);
		} catch(Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}
	public static int parseIntSafe(String s)
	{
		// "42" gives 42, while "12.5" or "" fails and gives 0.
		try {
			return Integer.parseInt(s);
		} catch(Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}
	public static int getBillId(Context context)
	{
		// One counter under "bill_id", not a per-bill key.
		return PrefsHelper.getPrefs(context, "SP_BILLS").getInt("bill_id", 0);
	}
	public static void setBillSigned(Context context, int billId, boolean b)
	{
		PrefsHelper.putBoolean(context, "SP_BILLS", "bill_data" + billId + "billIsSigned", b);
	}
	public static boolean isBillSigned(Context context, int billId)
	{
		return PrefsHelper.getPrefs(context, "SP_BILLS").getBoolean("bill_data" + billId + "billIsSigned", false);
	}
	public static boolean needsBillDiscount(Context context, int billId)
	{
		return PrefsHelper.getPrefs(context, "SP_BILLS").getBoolean("bill_data" + billId + "billNeedsDiscount", false);
	}
	public static void setBillNeedsDiscount(Context context, int billId, boolean b)
	{
		PrefsHelper.putBoolean(context, "SP_BILLS", "bill_data" + billId + "billNeedsDiscount", b);
	}
	public static int getBillBuyerId(Context context, int billId)
	{
		// Unlike the other per-bill readers, this defaults to 1 when nothing is stored.
		return PrefsHelper.getPrefs(context, "SP_BILLS").getInt("bill_data" + billId + "BUYRId", 1);
	}
	public static String getBillTypeName(Context context, int billId, boolean firstUpper)
	{
		// Index 1 forces "Bill" and 2 forces "Invoice"; any other index, including the -1 default,
		// defers to the stored GST flag through isGstBill.
		switch(getBillGstIndex(context, billId))
		{
			default:
				if(isGstBill(context, billId)) {
					return firstUpper ? "Invoice" : "invoice";
				}
				return firstUpper ? "Bill" : "bill";
			case 1:
				return firstUpper ? "Bill" : "bill";
			case 2:
				return firstUpper ? "Invoice" : "invoice";
		}
	}
	public static boolean isGstBill(Context context, int billId)
	{
		// Same rule: 1 means never GST, 2 always, anything else uses BILL_GST_OR_NOT, default
		// false.
		switch(getBillGstIndex(context, billId))
		{
			case 0:
				return PrefsHelper.getPrefs(context, "SP_BILLS").getBoolean("bill_data" + billId + "BILL_GST_OR_NOT", false);
			case 1:
				return false;
			case 2:
				return true;
		}
		return PrefsHelper.getPrefs(context, "SP_BILLS").getBoolean("bill_data" + billId + "BILL_GST_OR_NOT", false);
	}
	public static int getBillGstIndex(Context context, int billId)
	{
		return PrefsHelper.getPrefs(context, "SP_BILLS").getInt("bill_data" + billId + "BILL_GST_INDEX", -1);
	}
	public static String getBillDate(Context context, int billId)
	{
		return PrefsHelper.getPrefs(context, "SP_BILLS").getString("bill_data" + billId + "billDate", "");
	}
	public static String getBillDateFormatted(Context context, int billId)
	{
		// "05/03/2024" becomes "05/03/24"; a third part not four characters long is kept, and
		// fewer than three parts throws inside the try, returning the input unchanged.
		String s = getBillDate(context, billId);
		try {
			String s1 = s.split("/")[2];
			char[] ch = s1.toCharArray();
			if(ch.length == 4)
			{
				s = s.split("/")[0] + "/" + s.split("/")[1] + "/" + ch[2] + ch[3];
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return s;
	}


	public static String getDatePart(int i)
	{
		// Uses the default locale and time zone; index 0 is the day, 1 the month, 2 the two-digit
		// year, and other indexes throw.
		Date date = new Date();
		SimpleDateFormat simpleDate =  new SimpleDateFormat("dd:MM:yy");
		String currentDate = simpleDate.format(date);
		return currentDate.split(":")[i];
	}
	public static String getTodayDate()
	{
		// Gives month and year only, e.g. "03/24", the MM/yy shape addMonths takes.
		return getDatePart(1) + "/" + getDatePart(2);
	}
	public static String getMonthName(String billMonth)
	{
		String billMonthNew = "";
		// "3" and "03" both give "March"; unmatched text such as "13" returns the empty string.
		switch (billMonth) {
			case "01":
			case "1":
				billMonthNew = "January";
				break;
			case "2":
			case "02":
				billMonthNew = "February";
				break;
			case "3":
			case "03":
				billMonthNew = "March";
				break;
			case "4":
			case "04":
				billMonthNew = "April";
				break;
			case "5":
			case "05":
				billMonthNew = "May";
				break;
			case "6":
			case "06":
				billMonthNew = "June";
				break;
			case "7":
			case "07":
				billMonthNew = "July";
				break;
			case "8":
			case "08":
				billMonthNew = "August";
				break;
			case "9":
			case "09":
				billMonthNew = "September";
				break;
			case "10":
				billMonthNew = "October";
				break;
			case "11":
				billMonthNew = "November";
				break;
			case "12":
				billMonthNew = "December";
				break;
		}
		return billMonthNew;
	}
	public static String formatDateWithMonth(String billDate)
	{
		// The second part names the month and the first follows "20", so "24/03" gives "March -
		// 2024"; an unknown month or another shape returns the input.
		if(billDate.split("/").length == 2)
		{
			String date = billDate.split("/")[0];
			String month = billDate.split("/")[1];
			String monthNew = getMonthName(month);
			if(monthNew.equals("")) return billDate;
			return monthNew + " - 20" + date;
		}
		return billDate;
	}
	public static int getBillDatePart(Context context, int billId, int datePart)
	{
		SharedPreferences sharedPrefBill = PrefsHelper.getPrefs(context, "SP_BILLS");
		String str = "";
		String defVal = "";
		// A missing value falls back to today's part, so a bill with no month stored returns, say,
		// 3 from "03"; datePart outside 0 to 2 returns -1.
		switch(datePart)
		{
			case 0:
				str = "bill_data" + billId + "billDatedd";
				defVal = getDatePart(0);
				break;
			case 1:
				str = "bill_data" + billId + "billDatemm";
				defVal = getDatePart(1);
				break;
			case 2:
				str = "bill_data" + billId + "billDateyy";
				defVal = getDatePart(2);
				break;
			default:
				return -1;
		}
		return sharedPrefBill.getInt(str, Integer.parseInt(defVal));
	}
	public static void setBillDatePart(Context context, int billId, int datePart, int datePartVal)
	{
		String str = "";
		switch(datePart)
		{
			case 0:
				str = "bill_data" + billId + "billDatedd";
				break;
			case 1:
				str = "bill_data" + billId + "billDatemm";
				break;
			case 2:
				str = "bill_data" + billId + "billDateyy";
				break;
			default:
				return;
		}
		PrefsHelper.putInt(context, "SP_BILLS", str, datePartVal);
	}

	public static void incrementAppCount(Context context, String countName)
	{
		// The first call stores 1, since an absent count reads as 0.
		PrefsHelper.putInt(context, "SP_APP", countName, getAppCount(context, countName) + 1);
	}
	public static int getAppCount(Context context, String countName)
	{
		return PrefsHelper.getPrefs(context, "SP_APP").getInt(countName, 0);
	}
	public static String addMonths(String dateTo, int i)
	{
		// Expects "MM/yy": "05/23" plus 10 gives month 15, so the year gains (15-1)/12 = 1 and the
		// month becomes (15-1)%12+1 = 3, giving "03/24".
		int month = Integer.parseInt(dateTo.split("/")[0]);
		int year = Integer.parseInt(dateTo.split("/")[1]);
		month += i;
		if(month > 12)
		{
			year = year + (month - 1) / 12;
			month = (month - 1) % 12 + 1;
		}
		String monthText = month < 10 ? "0"+month : ""+month;
		String yearText = year < 10 ? "0"+year : ""+year;
		return monthText + "/" + yearText;
	}
	public static boolean isBillCredit(Context context, int billId)
	{
		// Defaults to true, so a bill with nothing stored counts as credit.
		return PrefsHelper.getPrefs(context, "SP_BILLS").getBoolean("bill_data" + billId + "billCreditOrCash", true);
	}
	public static int getBillNo(Context context, int billId)
	{
		return PrefsHelper.getPrefs(context, "SP_BILLS").getInt("bill_data" + billId + "billno", 0);
	}
	public static String normalizeDecimal(String str)
	{
		// A lone "." and an empty string, both rejected by Float.parseFloat, become "0.0" and "0".
		return str.equals(".") ? "0.0" : str.equals("") ? "0" : str;
	}
	public static int getBillProductCount(Context context, int billId)
	{
		return PrefsHelper.getPrefs(context, "SP_BILLS").getInt("bill_data" + billId + "billNoProds", 0);
	}
	public static String normalizeDate(String date)
	{
		try
		{
			String[] split = date.split("/");
			date = "";
			// Parts go through parseIntSafe, so "5/3/2024" becomes "05/03/24" and a non-numeric
			// day becomes "00".
			date += (padTwoDigits(parseIntSafe(split[0])) + "/" + padTwoDigits(parseIntSafe(split[1])) + "/");
			int num = parseIntSafe(split[2]);
			// Only years above 2000 are cut to two digits; "24" stays 24 and 2000 stays 2000.
			if(num > 2000)
			{
				date += (num % 100 + "");
			}
			else date += (num);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return date;
	}
	public static String formatPair(int billId, String discount, boolean ignoreIfEmpty)
	{
		// The flag sets order only: false gives "3,7" for discount "3" and id 7, true gives "7,3";
		// an empty discount gives just the id.
		if(!ignoreIfEmpty)
		{
			if(discount.equals("")) return "" + billId;
			return discount + "," + billId;
		}
		if(discount.equals("")) return "" + billId;
		return billId + "," + discount;
	}
	public static float roundTwoDecimals(float f)
	{
		// 1.236 scales to 123.6, rounds to 124 and returns 1.24.
		return (float) (((float)Math.round(f * 100)) / 100f);
	}
	public static String padTwoDigits(int i) {
		return (i < 10 ? "0" : "") + i;
	}
	public static float fractionalDifference(float f1, float f2) {
		// The difference in cents follows "0.", padded below 10, so 1.20 and 1.25 give 0.05.
		float f = Math.abs(f2 - f1);
		f = f * 100;
		int i = (int) Math.round(f);
		String s = "0.";

		if(i < 10) s += "0" + Math.round(f);
		else s += Math.round(f);
		return Float.parseFloat(s);
	}

	/**
	 * Rounded to the nearest cent, so 12.5 gives "12.50", 1.05 gives "1.05" and -4.25 gives "-4.25".
	 */
	public static String formatAmount(float amount)
	{
		String str = "";
		// Whole cents from the absolute value let both branches share digit logic; the original
		// sign only decides the "-" prefix.
		long cents = Math.round(Math.abs((double) amount) * 100);
		if(amount >= 0)
		{
			str = "" + (cents / 100);
			str += ".";
			int temp = (int) (cents % 100);
			if(temp != 0)
			{
				if(temp < 10)
				{
					str += "0" + temp;
				}
				else str += temp;
			}
			else str += "00";
		}
		else
		{
			str = "" + (cents / 100);
			str = "-" + str;
			str += ".";
			int temp = (int) (cents % 100);
			if(temp != 0)
			{
				if(Math.abs(temp) < 10)
				{
					str += "0" + Math.abs(temp);
				}
				else str += Math.abs(temp);
			}
			else str += "00";
		}
		return str;
	}
	public static String abbreviateText(String text) {
		// Keeps at most twelve characters and always appends "...", so "Hello" gives "Hello...".
		final int maxLength = 12;
		char[] t = text.toCharArray();
		StringBuilder result = new StringBuilder();
		for (int i = 0 ; i < Math.min(maxLength, t.length) ; i++) {
			result.append(t[i]);
		}
		return result.toString() + "...";
	}
	public static String formatGroupedNumber(int number)
	{
		String newString = "";
		// Lakh-style grouping: 12345 gives "12,345", and 1234567 splits into 12, 34 and 567 for
		// "12,34,567", groups zero-padded; values below 1000, negatives included, return
		// unchanged.
		if(number > 999 && number < 100000) {
			int secondPart = number % 1000;
			newString += (""+ number / 1000 + ",");
			if(secondPart >= 100) newString += secondPart;
			else newString += (secondPart < 10 ? "00"+secondPart : "0"+secondPart);
		} else if(number >= 100000) {
			newString = number / 100000 + ",";
			number = number % 100000;
			int thousands = number / 1000;
			int lastThree = number % 1000;
			newString += "";
			newString += (thousands < 10 ? "0"+thousands : thousands);
			newString += ",";
			if(lastThree >= 100) newString += lastThree;
			else newString += (lastThree < 10 ? "00"+lastThree : "0"+lastThree);
		}
		else return ""+number;
		return newString;
	}

	public static boolean hasStringChanged(boolean ignore, String one, String another) {
		// another must be non-null unless ignore is set, as equals is called on it.
		if(ignore) return true;
		if(another.equals(one)) return false;
		return true;
	}

	public static boolean hasIntChanged(boolean ignore, int one, int another) {
		if(ignore) return true;
		if(another == one) return false;
		return true;
	}

	public static boolean isFromSource(MotionEvent event, int source)
	{
		// True only when every bit of source is set in the event's source.
		return (event.getSource() & source) == source;
	}
	public static final boolean isMainThread()
	{
		// A thread with no Looper gets null and reports false.
		return Looper.myLooper() == Looper.getMainLooper();
	}
	public static boolean objectsEqual(Object one, Object another)
	{
		// Identity covers two nulls; a null first argument with a non-null second is unequal.
		if(one == another) return true;
		if(one == null) return false;
		return one.equals(another);
	}

	/**
	 * Throws ClassCastException for anything but an AdEventHandler.
	 */
	@Override
	public void accept(Object object)
	{
		((AdEventHandler) object).handle();
	}

	@Override
	public Object apply(PendingTask task)
	{
		return task.getValue();
	}

	@Override
	public Object get()
	{
		// loads FlagScopes before the flag is read
		FlagScope scope = FlagScopes.CURRENT;
		return AppServices.FLAGS.get().readFlag();
	}
}
