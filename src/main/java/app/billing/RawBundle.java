/*
 * Wraps an event's params Bundle; toBundle hands out a new Bundle holding the same mappings.
 */
package app.billing;

import android.os.Bundle;

/**
 * The params of a raw event. toBundle gives a copy, so the event's own params stay unchanged.
 */
public final class RawBundle {
    public final Bundle bundle;

    public RawBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle toBundle() {
        return new Bundle(this.bundle);
    }
}
