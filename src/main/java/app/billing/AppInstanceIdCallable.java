/*
 * Returns the app instance id for the request's app, or null. The id is returned only when the
 * service's stored consent for that app and the consent string carried by the request both grant
 * analytics storage; otherwise the denial is logged.
 */
package app.billing;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable {
    public final AppMeasurementService service;
    public final AppRequest request;

    public AppInstanceIdCallable(AppMeasurementService appMeasurementService, AppRequest appRequest) {
        this.service = appMeasurementService;
        this.request = appRequest;
    }

    @Override
    public final Object call() {
        String appId = this.request.appId;
        // appId must be non-null before the consent lookup.
        Objects.requireNonNull(appId, "null reference");
        ConsentSettings consent = this.service.getConsent(appId);
        ConsentType consentType = ConsentType.ANALYTICS_STORAGE;
        if (consent.isGranted(consentType) && ConsentSettings.fromString(this.request.consentSettings).isGranted(consentType)) {
            return this.service.getAppInfo(this.request).getAppInstanceId();
        }
        this.service.getLogger().infoLog.log("Analytics storage consent denied. Returning null app instance id");
        return null;
    }
}
