/*
 * Static helpers for the invoice screens. Some read a named raw JSON resource, pick the object
 * whose key is a numeric code written as a string, and return one string field from it, or an
 * empty string on any JSON error. Others read single values from the "SP_BILLS" preferences file.
 * The stored GST user index chooses the wording of document names, and the stored fixed currency
 * drives the currency prefix lookup. The class keeps no state of its own, so every call rereads
 * its resource or preference.
 */
package app.invoice;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import helpers.PrefsHelper;

public final class BillSettings {

    /**
     * Picks the wording from the stored GST user index: 1 gives Bill forms, 2 gives Invoice forms,
     * and any other value gives the combined Bill/Inv. forms. Only index 2 uses abbreviated; the
     * other branches ignore it. Example: index 2 with plural, abbreviated and capitalized all true
     * returns "Inv.s", and index -1 with only plural true returns "bills/inv.s".
     */
    public static String getDocumentFileName(Context context, boolean plural, boolean abbreviated, boolean capitalized) {
        switch (getGstUserIndex(context)) {
            case 1:
                if (plural) {
                    if (capitalized) return "Bills";
                    else return "bills";
                } else {
                    if (capitalized) return "Bill";
                    else return "bill";
                }

            case 2:
                if (plural) {
                    if (abbreviated) {
                        if (capitalized) return "Inv.s";
                        else return "inv.s";
                    } else {
                        if (capitalized) return "Invoices";
                        else return "invoices";
                    }
                } else {
                    if (abbreviated) {
                        if (capitalized) return "Inv.";
                        else return "inv.";
                    } else {
                        if (capitalized) return "Invoice";
                        else return "invoice";
                    }
                }
            // Reached for 0, for the unset default -1 and for any other value.
            default:
                if (plural) {
                    if (capitalized) return "Bills/Inv.s";
                    else return "bills/inv.s";
                } else {
                    if (capitalized) return "Bill/Inv.";
                    else return "bill/inv.";
                }
        }
    }

    /**
     * Reads the whole "change_log" raw resource into one string, parses it as a JSON object and
     * returns field key of the entry named by versionCode; for versionCode 7 it reads
     * obj["7"][key]. A missing entry or field, or malformed JSON, is logged and gives an empty
     * string, while an IOException from closing the stream is thrown to the caller.
     */
    public static String getChangeLogValue(Context context, int versionCode, String key) throws IOException {

        StringBuilder jsonString = new StringBuilder();
        // The resource is found by name at run time through getIdentifier, so renaming the raw
        // file breaks the lookup with no compile error.
        InputStream inputStream = context.getResources()
                .openRawResource(context.getResources().getIdentifier("change_log", "raw",
                        context.getPackageName()));

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";

        // A failed read is logged and the previous line is appended again
        while (true) {
            try {
                line = reader.readLine();
                // readLine returns null only at the end of the stream, and that is the loop's only
                // exit.
                if (line == null) {
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            jsonString.append(line).append("\n");
        }
        inputStream.close();
        String value = "";
        try {
            JSONObject obj = new JSONObject(jsonString.toString());
            // versionCode + "" turns the int into the object key, because JSON object keys are
            // strings; getJSONObject and getString throw JSONException when the key is absent or
            // has the wrong type, and the catch below turns that into the empty result.
            value = obj.getJSONObject(versionCode + "").getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Uses the same read-and-parse steps as getChangeLogValue on the "countries" resource and
     * returns the "cn" field of the entry keyed by code; code 5 reads obj["5"]["cn"], and an
     * unknown code gives an empty string.
     */
    public static String getCountryName(Context context, int code) throws IOException {

        StringBuilder jsonString = new StringBuilder();
        InputStream inputStream = context.getResources().openRawResource
                (context.getResources().getIdentifier("countries", "raw",
                        context.getPackageName()));
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";

        while (true) {
            try {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            jsonString.append(line).append("\n");
        }
        inputStream.close();
        String countryName = "";
        try {
            JSONObject obj = new JSONObject(jsonString.toString());
            countryName = obj.getJSONObject(code + "").getString("cn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return countryName;
    }

    /**
     * Uses the same steps on the "currencies" resource and returns the "c" field of the entry
     * keyed by countryCode. An unknown code returns an empty string instead of throwing, so
     * getCurrencyPrefix then yields a single space.
     */
    public static String getCurrencyCode(Context context, int countryCode) throws IOException {

        StringBuilder jsonString = new StringBuilder();
        InputStream inputStream = context.getResources().openRawResource
                (context.getResources().getIdentifier("currencies", "raw",
                        context.getPackageName()));
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";

        while (true) {
            try {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            jsonString.append(line).append("\n");
        }
        inputStream.close();
        String value = "";
        try {
            JSONObject obj = new JSONObject(jsonString.toString());
            value = obj.getJSONObject(countryCode + "").getString("c");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Builds the text placed before amounts: the currency code for the stored fixed currency (0
     * when never set) followed by one space. Only an IOException from reading the resource
     * switches to the fixed fallback symbol with two spaces; JSON problems give just " ".
     */
    public static String getCurrencyPrefix(Context context){
        int fixedCurrency = getFixedCurrency(context);
        String currencyPrefix;
        try {
            currencyPrefix = getCurrencyCode(context, fixedCurrency) + " ";
        } catch (IOException e) {
            e.printStackTrace();
            currencyPrefix = "\u20B9  ";
        }

        return currencyPrefix;
    }

    // ------------------------- customer menu
    public static String getCustomerMenuValue(Context context, int menuCode, String key) throws IOException {

        // Uses the same steps as getChangeLogValue on the "customer_menu" resource and returns
        // field key of the entry named by menuCode, or an empty string when either is missing.
        StringBuilder jsonString = new StringBuilder();
        InputStream inputStream = context.getResources()
                .openRawResource(context.getResources().getIdentifier("customer_menu", "raw",
                        context.getPackageName()));

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";

        while (true) {
            try {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            jsonString.append(line).append("\n");
        }
        inputStream.close();
        String value = "";
        try {
            JSONObject obj = new JSONObject(jsonString.toString());
            value = obj.getJSONObject(menuCode + "").getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }


    // -------------------- home menu
    public static String getHomeMenuValue(Context context, int menuCode, String key) throws IOException {

        // Uses the same steps on the "home_menu" resource, keyed by menuCode and then key.
        StringBuilder jsonString = new StringBuilder();
        InputStream inputStream = context.getResources()
                .openRawResource(context.getResources().getIdentifier("home_menu", "raw",
                        context.getPackageName()));

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";

        while (true) {
            try {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            jsonString.append(line).append("\n");
        }
        inputStream.close();
        String value = "";
        try {
            JSONObject obj = new JSONObject(jsonString.toString());
            value = obj.getJSONObject(menuCode + "").getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Each getter below reads one key from the "SP_BILLS" file; a string value that was never
     * saved defaults to an empty string, and the fixed currency defaults to 0.
     */
    public static String getFixedAddress1(Context context) {
        return getSP(context).getString("bill_datafixedAddr1", "");
    }

    public static String getFixedAddress2(Context context) {
        return getSP(context).getString("bill_datafixedAddr2", "");
    }

    public static int getFixedCurrency(Context context) {
        return getSP(context).getInt("bill_datafixedCurrency", 0);
    }

    public static String getFixedDlNo(Context context) {
        return getSP(context).getString("bill_datafixedYourDLNo", "");
    }

    public static String getFixedEmail(Context context) {
        return getSP(context).getString("bill_datafixedYourEmail", "");
    }

    public static String getFixedDistributors(Context context) {
        return getSP(context).getString("bill_datafixedDistributors", "");
    }

    public static String getFixedDistributorsSpread(Context context) {
        return getSP(context).getString("bill_datafixedDistributorsSpread", "");
    }

    public static String getFixedEntreprize(Context context) {
        return getSP(context).getString("bill_datafixedEntreprize", "");
    }

    public static String getFixedEntreprizeSpread(Context context) {
        return getSP(context).getString("bill_datafixedEntreprizeSpread", "");
    }

    public static String getFixedFormDetail(Context context) {
        return getSP(context).getString("bill_datafixedFormDetail", "");
    }

    /**
     * Defaults to -1 when never set, and getDocumentFileName treats that like any value other than
     * 1 or 2.
     */
    public static int getGstUserIndex(Context context) {
        return getSP(context).getInt("bill_datauser_is_gst_user_index", -1);
    }

    public static String getFixedGst(Context context) {
        return getSP(context).getString("bill_datafixedYourGST", "");
    }

    public static String getFixedJurisCity(Context context) {
        return getSP(context).getString("bill_datafixedJurisCity", "");
    }

    public static String getFixedPhone(Context context) {
        return getSP(context).getString("bill_datafixedYourPhone", "");
    }

    public static String getFixedWebsite(Context context) {
        return getSP(context).getString("bill_datafixedYourWebsite", "");
    }

    /**
     * The single place that names the preferences file for every getter here.
     */
    private static SharedPreferences getSP(Context context) {
        return PrefsHelper.getPrefs(context, "SP_BILLS");
    }

    /**
     * Writes through PrefsHelper instead of getSP, so the file name and key must stay identical to
     * those in getSP and getGstUserIndex or the stored index is never read back.
     */
    public static void setGstUserIndex(Context context, int index) {
        PrefsHelper.putInt(context, "SP_BILLS", "bill_datauser_is_gst_user_index", index);
    }
}
