/*
 * A single FlagScope instance created once when the class initialises.
 */
package app.billing;

/**
 * Holds the current flag scope; reading CURRENT first loads the app flags.
 */
public final class FlagScopes {
    public static final FlagScope CURRENT = new FlagScope();
}
