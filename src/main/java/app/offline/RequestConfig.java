/*
 * Immutable holder of one tag string. The tag may be null or blank, since nothing checks it here.
 */
package app.offline;

/**
 * The settings a request handler is configured with: the tag it sends.
 */
public final class RequestConfig {
    public final String tag;

    public RequestConfig(String tag) {
        this.tag = tag;
    }
}
