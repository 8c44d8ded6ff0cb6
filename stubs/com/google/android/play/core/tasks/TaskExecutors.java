package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stands in for Play Core's TaskExecutors: MAIN_THREAD runs tasks on the main looper. Play Core is
 * not served; the update check it runs answers that no update is available.
 */
public final class TaskExecutors {
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);
}
