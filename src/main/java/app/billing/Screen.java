package app.billing;

/**
 * The screen that was shown while an ad was exposed.
 */
public final class Screen {
}
