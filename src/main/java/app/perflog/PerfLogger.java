/*
 * Lazily created singleton that writes Android log lines at debug, info, warn and error levels
 * under one tag, all gated by the enabled flag. Building it also creates or reuses the shared
 * PerfConfig.
 */
package app.perflog;

import android.util.Log;

import java.util.Locale;

public final class PerfLogger {

    public final PerfConfig config;

    /** True if the logger should be enabled. */
    public boolean enabled = false;
    /**
     * volatile so a thread reading it outside the lock in getInstance sees a fully constructed
     * logger.
     */
    public static volatile PerfLogger instance;

    public PerfLogger() {
        PerfConfig shared;
        // Lock on PerfConfig.class so concurrent constructors end up holding the same PerfConfig.
        synchronized (PerfConfig.class) {
            if (PerfConfig.sharedInstance == null) {
                PerfConfig.sharedInstance = new PerfConfig();
            }
            shared = PerfConfig.sharedInstance;
        }
        config = shared;
    }

    /**
     * Provides a thread-safe Singleton instance of Logger.
     *
     * @return Singleton instance of Logger.
     */
    public static PerfLogger getInstance() {
        // The unlocked check skips locking once set; the recheck under the lock stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (PerfLogger.class) {
                if (instance == null) {
                    instance = new PerfLogger();
                }
            }
        }
        return instance;
    }

    public final void debug(String msg) {
        if (enabled) {
            Log.d("FirebasePerformance", msg);
        }
    }

    public final void debugFormat(String msg, Object... args) {
        if (enabled) {
            // Formatting runs only when enabled; Locale.ENGLISH keeps digits and separators the
            // same on every device locale.
            String formatted = String.format(Locale.ENGLISH, msg, args);
            Log.d("FirebasePerformance", formatted);
        }
    }

    public final void infoFormat(String msg, Object... args) {
        if (enabled) {
            String formatted = String.format(Locale.ENGLISH, msg, args);
            Log.i("FirebasePerformance", formatted);
        }
    }

    public final void warn(String msg) {
        if (enabled) {
            Log.w("FirebasePerformance", msg);
        }
    }

    public final void warnFormat(String msg, Object... args) {
        if (enabled) {
            String formatted = String.format(Locale.ENGLISH, msg, args);
            Log.w("FirebasePerformance", formatted);
        }
    }

    public final void errorFormat(String msg, Object... args) {
        if (enabled) {
            String formatted = String.format(Locale.ENGLISH, msg, args);
            Log.e("FirebasePerformance", formatted);
        }
    }
}
