/*
 * Every RequestHandler method is empty, so calls in any order and with any arguments have no
 * effect.
 */
package app.offline;

/**
 * The handler for a source that may not send requests: it does nothing.
 */
public final class NoOpRequestHandler implements RequestHandler {
    @Override
    public void begin() {
    }

    @Override
    public void setEntryId(int entryId) {
    }

    @Override
    public void setTag(String tag) {
    }
}
