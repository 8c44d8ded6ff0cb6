package com.google.android.play.core.tasks;

/**
 * Stands in for Play Core's OnSuccessListener, which the in-app update check answers through.
 * Play Core is not served: the answer is always that no update is available.
 */
public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
