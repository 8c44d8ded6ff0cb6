/*
 * Each measurement component holds this runtime and reaches the shared pieces through it: Logger's
 * three level channels, Config for flag checks, SchedulerOwner for the threads and ScreenService
 * for the current screen. componentCount and initializedCount are plain counters, and only
 * initializedCount is bumped, by onComponentInitialized.
 */
package app.billing;

import android.util.Log;

import java.util.Arrays;

/**
 * The runtime the measurement components run in: its log, its worker threads, its config and the
 * screen shown now. Nothing here sends data anywhere; the log goes to the Android log.
 */
public final class MeasurementRuntime {
    public int componentCount;
    public int initializedCount;
    public final Config config = new Config();
    public final SchedulerOwner scheduler = new SchedulerOwner(this);
    public final ScreenService screenService = new ScreenService();
    private final Logger logger = new Logger();

    public void onComponentInitialized() {
        this.initializedCount++;
    }

    public Logger getLogger() {
        return this.logger;
    }

    public ScreenService getScreenService() {
        return this.screenService;
    }

    /** One channel per log level. */
    public static final class Logger {
        public final Channel errorLog = new Channel(Log.ERROR);
        public final Channel warnLog = new Channel(Log.WARN);
        public final Channel infoLog = new Channel(Log.INFO);
    }

    /** Writes a message and its values to the Android log at one level. */
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message, Object... values) {
            // With no values only the message is written; otherwise the values follow as a
            // bracketed list, e.g. log("Ads exposed", 500) writes "Ads exposed [500]".
            Log.println(this.priority, "FA", values.length == 0 ? message : message + " " + Arrays.toString(values));
        }
    }

    /** Per-app flag settings. No app config is loaded here, so each flag's default decides. */
    public static final class Config {
        public boolean isEnabled(String appId, FlagValue flag) {
            // Boolean.TRUE.equals treats a null or non-Boolean default as disabled, and appId has
            // no effect on the answer.
            return Boolean.TRUE.equals(flag.get());
        }
    }

    /** Knows the screen shown now, or null before one is shown. */
    public static final class ScreenService {
        public Screen currentScreen;

        public Screen getCurrentScreen(boolean create) {
            // The create argument has no effect; this returns whatever was last assigned to
            // currentScreen, including null.
            return this.currentScreen;
        }
    }
}
