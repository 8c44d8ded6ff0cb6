package app.bundle;

import android.os.Bundle;
import android.os.IBinder;

import app.checks.NullChecks;

public final class BundleBinderKt {
    /**
     * Bundle and key must not be null. A null binder is passed to the bundle as is.
     */
    public static final void putBinder(Bundle bundle, String key, IBinder iBinder) {
        NullChecks.checkParamNotNull(bundle, "bundle");
        NullChecks.checkParamNotNull(key, "key");
        bundle.putBinder(key, iBinder);
    }
}
