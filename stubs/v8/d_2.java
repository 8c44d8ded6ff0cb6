package v8;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stands in for Play Core's TaskExecutors; a = MAIN_THREAD, which runs tasks on the main looper.
 */
public class d_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
