/*
 * get returns the stored default object itself. The shared listenerEnabled flag is built with
 * Boolean.FALSE, so it reads as off.
 */
package app.offline;

/**
 * One feature flag with its default value. No flag source is present here, so get gives the
 * default.
 */
public final class FeatureFlag {
    public static final FeatureFlag listenerEnabled = new FeatureFlag(Boolean.FALSE);

    public final Object defaultValue;

    public FeatureFlag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get() {
        return this.defaultValue;
    }
}
