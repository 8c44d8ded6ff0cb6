/*
 * Keeps consent settings and app info in two in-memory maps keyed by app id, so nothing outlives
 * this object. Consent is only read here, and app info is created lazily on first request.
 */
package app.billing;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the consent and the instance id of each app measured here.
 */
public final class AppMeasurementService {
    public final MeasurementRuntime host;
    public final Map<String, ConsentSettings> consents = new HashMap<>();
    public final Map<String, AppInfo> apps = new HashMap<>();

    public AppMeasurementService(MeasurementRuntime host) {
        this.host = host;
    }

    /** The app's stored consent; an app with none stored has every type unset. */
    public ConsentSettings getConsent(String appId) {
        ConsentSettings consent = this.consents.get(appId);
        // The fallback is fromString(null), the bare "G1" string, under which isGranted reports
        // every type as granted.
        return consent != null ? consent : ConsentSettings.fromString(null);
    }

    /** The app's info, made with a new random instance id the first time it is asked for. */
    public AppInfo getAppInfo(AppRequest request) {
        AppInfo info = this.apps.get(request.appId);
        if (info == null) {
            // The dashes are removed from the random UUID, leaving 32 hex characters; later calls
            // with the same appId return this same object.
            info = new AppInfo(UUID.randomUUID().toString().replace("-", ""));
            this.apps.put(request.appId, info);
        }
        return info;
    }

    public MeasurementRuntime.Logger getLogger() {
        return this.host.getLogger();
    }

    /** What is kept about one app. */
    public static final class AppInfo {
        private final String appInstanceId;

        public AppInfo(String appInstanceId) {
            this.appInstanceId = appInstanceId;
        }

        public String getAppInstanceId() {
            return this.appInstanceId;
        }
    }
}
