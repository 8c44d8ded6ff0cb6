/*
 * Four shared flags, each built with Boolean.FALSE. Because FeatureFlag.get returns its default,
 * all four read as off, and the class cannot be instantiated.
 */
package app.offline;

/**
 * The flags that let each group of request handlers be made.
 */
public final class FeatureFlags {
    public static final FeatureFlag primaryEnabled = new FeatureFlag(Boolean.FALSE);
    public static final FeatureFlag secondaryEnabled = new FeatureFlag(Boolean.FALSE);
    public static final FeatureFlag tertiaryEnabled = new FeatureFlag(Boolean.FALSE);
    public static final FeatureFlag extendedEnabled = new FeatureFlag(Boolean.FALSE);

    private FeatureFlags() {
    }
}
