package app.billing;

/**
 * The scope the app flags are read in.
 */
public final class FlagScope {
}
