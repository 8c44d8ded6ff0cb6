/*
 * Declares a query that returns device-kept measurement entries for an app, origin and prefix.
 */
package app.billing;

import java.util.List;

/**
 * The measurement data kept on the device.
 */
public interface LocalStore {
    List query(String appId, String origin, String prefix);
}
