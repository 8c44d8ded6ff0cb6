/*
 * Each constant's ordinal plus two is its character index in a consent string.
 */
package app.billing;

/**
 * The kinds of storage a user can consent to, in the order of their characters in a consent
 * string.
 */
public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
