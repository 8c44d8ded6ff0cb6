package v8;

import java.util.concurrent.Executor;

import callbacks.ResultListener;

/**
 * Stands in for Play Core's Task, already completed with its result. a = addOnSuccessListener:
 * the listener gets the result on the executor given.
 */
public class n_2 {
    public final Object result;

    public n_2(Object result) {
        this.result = result;
    }

    public n_2 a(Executor executor, final ResultListener listener) {
        executor.execute(() -> listener.onResult(result));
        return this;
    }
}
