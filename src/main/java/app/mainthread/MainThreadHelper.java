/*
 * Provides a process-wide TaskExecutor singleton that forwards work to a DefaultExecutors
 * delegate. Disk work and mainThreadExecutor commands go to the delegate's background executor.
 * Posted runnables go to a main-looper handler, which is created lazily on the first post. The
 * active and default delegates start out as the same object.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class MainThreadHelper extends androidx.arch.core.executor.TaskExecutor {
    /**
     * Runs each command on the active delegate's background executor, looking up the singleton at
     * call time.
     */
    public static final Executor mainThreadExecutor = new Executor() {
        @Override // java.util.concurrent.Executor
        public final void execute(Runnable command) {
            MainThreadHelper.getInstance().activeDelegate.backgroundExecutor.execute(command);
        }
    };
    public DefaultExecutors activeDelegate;
    public DefaultExecutors defaultDelegate;
    public static volatile MainThreadHelper instance = null;

    public MainThreadHelper() {
        DefaultExecutors executors = new DefaultExecutors();
        this.defaultDelegate = executors;
        this.activeDelegate = executors;
    }

    @Override
    public final void executeOnDiskIO(Runnable runnable) {
        this.activeDelegate.backgroundExecutor.execute(runnable);
    }

    public final boolean isMainThread() {
        Objects.requireNonNull(this.activeDelegate);
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void postToMainThread(Runnable runnable) {
        DefaultExecutors delegate = this.activeDelegate;
        Handler handler = delegate.mainHandler;
        if (handler == null) {
            // The check is repeated under the delegate's lock, so concurrent first posts create
            // only one handler.
            synchronized (delegate.lock) {
                handler = delegate.mainHandler;
                if (handler == null) {
                    handler = DefaultExecutors.createAsyncHandler(Looper.getMainLooper());
                    delegate.mainHandler = handler;
                }
            }
        }
        handler.post(runnable);
    }

    public static MainThreadHelper getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadHelper.class) {
            // Because instance is volatile, the unlocked first check sees a fully built object,
            // and this second check stops two threads from both creating one.
            if (instance == null) {
                instance = new MainThreadHelper();
            }
        }
        return instance;
    }
}
