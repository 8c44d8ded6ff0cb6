package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

/**
 * Stands in for Play Core's Task, already completed with its result: the listener gets the result
 * on the executor given. Play Core is not served; the only task here is the update check, which
 * answers that no update is available.
 */
public class Task<ResultT> {
    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    /**
     * Always succeeds; Play Core's Task can also fail.
     */
    public Task<ResultT> addOnSuccessListener(Executor executor, final OnSuccessListener<? super ResultT> listener) {
        executor.execute(() -> listener.onSuccess(result));
        return this;
    }
}
