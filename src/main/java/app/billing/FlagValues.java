/*
 * Shared FlagValue with a null default, so reading it yields null.
 */
package app.billing;

/**
 * Holds the flag defaults in force; reading current first loads them.
 */
public final class FlagValues {
    public static final FlagValue current = new FlagValue(null);
}
