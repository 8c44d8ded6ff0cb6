/*
 * Computes a value on the first getValue call and caches it. Double-checked locking on the object
 * itself means the initializer runs once even under concurrent calls. The sentinel
 * Uninitialized.VALUE marks "not computed", and the volatile cachedValue lets the unlocked first
 * read see a finished write. toString reports the value only once it exists, so printing never
 * triggers the computation.
 */
package core;

import java.io.Serializable;

import markers.Uninitialized;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class Lazy<T> implements Serializable {
    public volatile Object cachedValue;
    public Function0<? extends T> initializer;
    public final Object lock;

    public Lazy(Function0<? extends T> initializer) {
        this.initializer = initializer;
        this.cachedValue = Uninitialized.VALUE;
        this.lock = this;
    }

    public T getValue() {
        Object value = this.cachedValue;
        Uninitialized uninitialized = Uninitialized.VALUE;
        // Fast path: once the sentinel is replaced, callers return without taking the lock.
        if (value != uninitialized) {
            return (T) value;
        }
        Object result;
        synchronized (this.lock) {
            result = this.cachedValue;
            // The value is checked again under the lock because another thread may have stored it
            // after the first read.
            if (result == uninitialized) {
                Function0<? extends T> producer = this.initializer;
                Intrinsics.checkNotNull(producer);
                result = producer.invoke();
                this.cachedValue = result;
                // Dropping the initializer releases whatever it captured; later calls never need
                // it because cachedValue no longer holds the sentinel.
                this.initializer = null;
            }
        }
        return (T) result;
    }

    @Override
    public String toString() {
        return this.cachedValue != Uninitialized.VALUE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
