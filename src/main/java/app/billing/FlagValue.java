/*
 * Immutable flag holder whose get always returns the constructor's default, which may be null.
 */
package app.billing;

/**
 * One flag with its default value. No flag source is present here, so the default is what a read
 * gives.
 */
public final class FlagValue {
    public final Object defaultValue;

    public FlagValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get() {
        return this.defaultValue;
    }
}
