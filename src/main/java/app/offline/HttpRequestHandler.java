/*
 * Records what callers set: begin sets begun to true, while setEntryId and setTag overwrite the
 * previous value. Nothing checks the order of calls, and context and sourceId are only stored,
 * never read here.
 */
package app.offline;

import android.content.Context;

/**
 * The handler of one ad source: it keeps the entry id and tag it is configured with. This build
 * has no ad service, so it sends nothing.
 */
public final class HttpRequestHandler implements RequestHandler {
    public final Context context;
    public final int sourceId;
    public boolean begun;
    public int entryId;
    public String tag;

    public HttpRequestHandler(Context context, int sourceId) {
        this.context = context;
        this.sourceId = sourceId;
    }

    @Override
    public void begin() {
        this.begun = true;
    }

    @Override
    public void setEntryId(int entryId) {
        this.entryId = entryId;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }
}
