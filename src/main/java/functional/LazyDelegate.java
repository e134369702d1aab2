/*
 * Thread-safe lazy value. The first getValue runs the initializer under a lock, stores the result
 * in a volatile field and drops the initializer, and later reads return the cache without locking.
 * When serialized, it is replaced by an InitializedLazy that holds the computed value.
 */
package functional;

import app.functional2.Function0;

import app.kotlin.internal.Intrinsics;

import java.io.Serializable;

public final class LazyDelegate<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;

    public volatile Object cachedValue;

    public final Object lock;

    public LazyDelegate(Function0<? extends T> initializer, Object lock, int i) {
        int i2 = i & 2;
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        // A sentinel marks "not yet computed", so a null from the initializer can still be cached.
        this.cachedValue = UninitializedValue.INSTANCE;
        this.lock = this;
    }

    /**
     * Forces computation during serialization, so the initializer itself is never written out.
     */
    private final Object writeReplace() {
        return new InitializedLazy<>(getValue());
    }

    @Override
    public T getValue() {
        Object t = this.cachedValue;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        if (t != uninitializedValue) {
            return (T) t;
        }
        Object t2;
        synchronized (this.lock) {
            // Checked again inside the lock because another thread may have finished initializing
            // between the first read and taking the lock.
            t2 = this.cachedValue;
            if (t2 == uninitializedValue) {
                Function0<? extends T> function0 = this.initializer;
                Intrinsics.checkNotNull(function0);
                t2 = function0.invoke();
                this.cachedValue = t2;
                // Released once used, so the initializer runs at most once and can be garbage
                // collected.
                this.initializer = null;
            }
        }
        return (T) t2;
    }

    @Override
    public String toString() {
        // Does not trigger computation; before the first getValue it prints a fixed message.
        return this.cachedValue != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
