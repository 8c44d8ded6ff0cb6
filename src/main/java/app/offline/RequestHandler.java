/*
 * Implemented by HttpRequestHandler, which records the values, and by NoOpRequestHandler, which
 * ignores them.
 */
package app.offline;

/**
 * Sends the requests of one ad source.
 */
public interface RequestHandler {
    void begin();

    void setEntryId(int entryId);

    void setTag(String tag);
}
