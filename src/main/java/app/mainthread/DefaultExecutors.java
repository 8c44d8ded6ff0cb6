/*
 * Holds the shared executors. The fixed pool creates threads as tasks arrive, up to four, and then
 * reuses them.
 */
package app.mainthread;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors MainThreadHelper hands work to: a pool of four background threads, and a handler
 * for the main thread that is made on first use under lock.
 */
public final class DefaultExecutors {
    public final Object lock = new Object();
    public final ExecutorService backgroundExecutor = Executors.newFixedThreadPool(4);
    /**
     * Volatile so that a handler set under lock is seen by threads that read it without the lock;
     * it is null until first made.
     */
    public volatile Handler mainHandler;

    /**
     * A handler whose messages are not held back by sync barriers, where the platform offers one.
     */
    public static Handler createAsyncHandler(Looper looper) {
        // Handler.createAsync exists from API 28 (P). Older versions get an ordinary handler,
        // whose messages do wait on sync barriers.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Handler.createAsync(looper) : new Handler(looper);
    }
}
