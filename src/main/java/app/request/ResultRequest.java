/*
 * Carries the config and map id together with a queue for answers. A waiter that polls results
 * with a timeout gets null when nothing arrives, and defaultResult gives a fresh unsuccessful
 * answer on each call.
 */
package app.request;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A request to the remote service for a client config and map id. Its answer is offered to
 * results; no remote service is present here, so none arrives and waiters fall back to
 * defaultResult.
 */
public final class ResultRequest {
    public final Context context;
    public final String clientConfig;
    public final String mapId;
    /**
     * LinkedBlockingQueue is unbounded and thread-safe, so answers can be offered from any thread
     * without blocking the sender.
     */
    public final BlockingQueue<RequestResult> results = new LinkedBlockingQueue<>();

    public ResultRequest(Context context, String clientConfig, String mapId) {
        this.context = context;
        this.clientConfig = clientConfig;
        this.mapId = mapId;
    }

    public static RequestResult defaultResult() {
        return new RequestResult(false);
    }
}
