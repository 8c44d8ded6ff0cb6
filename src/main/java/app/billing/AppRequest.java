/*
 * Immutable pair of an app id and the raw consent-settings string that came with a measurement
 * call.
 */
package app.billing;

/**
 * The app a measurement call is made for, with the consent settings it sent.
 */
public final class AppRequest {
    public final String appId;
    public final String consentSettings;

    public AppRequest(String appId, String consentSettings) {
        this.appId = appId;
        this.consentSettings = consentSettings;
    }
}
