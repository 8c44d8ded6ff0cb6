/*
 * instance is the shared holder; get returns that same object, and value always returns an empty
 * string.
 */
package remoteconfig;

/**
 * The remote config values in force. No remote config is fetched here, so a read gives the
 * value's default.
 */
public final class RemoteConfigHolder {
    public static final RemoteConfigHolder instance = new RemoteConfigHolder();

    public RemoteConfigHolder get() {
        return this;
    }

    public String value() {
        return "";
    }
}
