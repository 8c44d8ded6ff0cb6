/*
 * Parses and queries consent strings; fromString keeps a string only when it starts with "G1" and
 * otherwise falls back to the bare "G1".
 */
package app.billing;

/**
 * Consent settings, read from a string such as "G10": "G1", then one character per ConsentType,
 * '0' for denied, '1' for granted and '-' for not set. Only a denied type counts as not granted.
 */
public final class ConsentSettings {
    public final String settings;

    public ConsentSettings(String settings) {
        this.settings = settings;
    }

    public static ConsentSettings fromString(String settings) {
        return new ConsentSettings(settings != null && settings.startsWith("G1") ? settings : "G1");
    }

    public boolean isGranted(ConsentType type) {
        int index = 2 + type.ordinal();
        // E.g. for "G10", AD_STORAGE reads index 2, which is '0', so it is denied;
        // ANALYTICS_STORAGE's index 3 is past the end, so it counts as granted.
        return index >= this.settings.length() || this.settings.charAt(index) != '0';
    }
}
