package x5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.c_2;

import o5.e_2;
import o5.i_2;

/**
 * Stands in for Google Mobile Ads' InterstitialAd (the SDK is not served). b = load, e = show,
 * c = setFullScreenContentCallback. This build has no ad service: a load never yields an ad and
 * reports through the callback, on the main thread as the SDK does, that none loaded.
 */
public abstract class a_2 {

    public static void b(Context context, String adUnitId, e_2 adRequest, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.j(new i_2("No ad loaded.")));
    }

    public abstract void c(c_2 fullScreenContentCallback);

    public abstract void e(Activity activity);
}
