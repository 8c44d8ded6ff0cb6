package androidx.activity.result;

/**
 * Stands in for Google Mobile Ads' FullScreenContentCallback, which the code names
 * androidx.activity.result.c_2 (AndroidX has no such class): e = onAdDismissedFullScreenContent,
 * f = onAdFailedToShowFullScreenContent, g = onAdShowedFullScreenContent.
 */
public abstract class c_2 {

    public void e() {
    }

    public void f() {
    }

    public void g() {
    }
}
