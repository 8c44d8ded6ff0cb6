package app.bundle;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

import app.checks.NullChecks;

public final class BundleSizeKt {
    /**
     * Rejects a null bundle or key before storing. The size value itself is not checked.
     */
    public static final void putSize(Bundle bundle, String key, Size size) {
        NullChecks.checkParamNotNull(bundle, "bundle");
        NullChecks.checkParamNotNull(key, "key");
        bundle.putSize(key, size);
    }

    /**
     * Same checks as putSize, used for float dimensions.
     */
    public static final void putSizeF(Bundle bundle, String key, SizeF sizeF) {
        NullChecks.checkParamNotNull(bundle, "bundle");
        NullChecks.checkParamNotNull(key, "key");
        bundle.putSizeF(key, sizeF);
    }
}
