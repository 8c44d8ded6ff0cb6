/*
 * Static holders for the registry instance and consentFlag, whose false default keeps
 * consent-change logging off.
 */
package app.billing;

/**
 * Holds the flag registry and the consent flag that the upload tasks look up.
 */
public final class ServiceRegistryHolder {
    public static final ServiceRegistry registry = new ServiceRegistry();
    public static final FlagValue consentFlag = new FlagValue(Boolean.FALSE);
}
