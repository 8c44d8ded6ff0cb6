/*
 * Holds one shared instance, reached through provider or get(), which returns itself; value()
 * always answers with a constant string.
 */
package app.services;

/**
 * The service flags in force. No flag source is present here, so a read gives the flag's
 * default.
 */
public final class ServiceFlags {
    public static final ServiceFlags provider = new ServiceFlags();

    public ServiceFlags get() {
        return this;
    }

    public String value() {
        return "";
    }
}
