/*
 * Static helpers for click handlers across the app; none of them keeps state of its own. Rating,
 * updating and sharing all build their address through storeLink, so they point at the same page.
 * The rating helper writes a preference flag before it leaves the app. The signature reader turns
 * a stored Base64 string back into a Bitmap.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanrafen.pharmainvoice.HomeActivity;

import avatar.AvatarDrawable;
import helpers.ActivityHelper;
import helpers.PrefsHelper;

/**
 * What the app's click handlers share: keyboard and tap feedback, name avatars, the store page
 * (rate and update), sharing the app, the feedback mail, the Home calculator, and the stored
 * signature and app icon that receipts and PDFs draw.
 */
public final class ClickUtils {

    private ClickUtils() {
    }

    /** Closes the soft keyboard of the window view belongs to; a null view changes nothing. */
    public static void hideKeyboard(Activity activity, View view) {
        if (view != null) {
            // The input method is told which window to close the keyboard for by the view's window
            // token, not by the view itself.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Disables view for a second, so a second quick tap does not run its action again. */
    public static void preventDoubleClick(View view) {
        // The view enables itself again after 1000 ms through postDelayed; nothing else is
        // tracked, so each call starts its own timer.
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), 1000);
    }

    /** A short vibration and a quick shrink-and-back of view. */
    public static void clickFeedback(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Shrinks the view to 95% over 80 ms, then the end action restores full size over another
        // 80 ms, 160 ms in all.
        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(80)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80).start())
                .start();
    }

    /** The avatar of a name: its first letter, in the colour of the name. */
    public static AvatarDrawable createAvatar(String name) {
        // An empty name gives an empty letter instead of failing in substring; e.g. "apex" gives
        // "A".
        String letter = name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
        // ActivityHelper.getColor picks the colour from name.hashCode(), and 16 is passed as the
        // tile's corner radius in pixels.
        return new AvatarDrawable.Builder().build(letter, ActivityHelper.getColor(name.hashCode()), 16);
    }

    /**
     * Opens this app's page in the store, for rating or updating, and records in SP_APP
     * "ClickedRateApp" that it was visited, so Home stops asking for a rating.
     */
    public static void handleHomeClick(Activity activity) {
        // The flag is written before the store opens, so it is already saved if starting the store
        // activity fails or the user never comes back.
        PrefsHelper.putBoolean(activity, "SP_APP", "ClickedRateApp", true);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
    }

    /** Offers the store link of the app to any app that can send text. */
    public static void shareApp(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, storeLink(activity));
        // A chooser makes the system offer its app picker every time instead of going straight to
        // a remembered default.
        activity.startActivity(Intent.createChooser(send, null));
    }

    /** A feedback mail to the app's address, as the About screen writes it. */
    public static void sendFeedback(Activity activity) {
        // Subject and body each go through Uri.encode, so spaces and the app's name survive in the
        // mailto query.
        Uri uri = Uri.parse("mailto:feedback@app.example?subject=" + Uri.encode("Feedback on " + activity.getString(com.lanrafen.pharmainvoice.R.string.app_name) + " app")
                + "&body=" + Uri.encode(""));
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(uri));
    }

    /** Shows Home's calculator, starting from the last value it gave. */
    public static void showCalculator(HomeActivity activity) {
        // The initial value is placed in the dialog's settings before show(), which adds the
        // dialog under the "calc_dialog" tag.
        activity.calculatorDialog.getSettings().setInitialValue(activity.selectedAmount);
        activity.calculatorDialog.show(activity.getSupportFragmentManager(), "calc_dialog");
    }

    /** The signature saved as a Base64 PNG in SP_SIGN "Signature.png"; null when none is saved. */
    public static Bitmap getSignatureBitmap(Context context) {
        String saved = PrefsHelper.getPrefs(context, "SP_SIGN").getString("Signature.png", "");
        // An empty stored string, which is also the default of the read, means that no signature
        // has been saved.
        if (saved.equals("")) {
            return null;
        }
        // Base64.decode throws on malformed text, and decodeByteArray returns null when the bytes
        // are not an image it can read.
        byte[] png = Base64.decode(saved, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** The app's launcher icon. */
    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    /**
     * The only place the store address is built, from the package name, so the rate and share
     * helpers point at the same page.
     */
    private static String storeLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
