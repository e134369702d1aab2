/*
 * Shared state for the weak-map strategy: a concurrent map from weakly held throwables to their
 * suppressed lists, and the queue where cleared keys arrive so they can be purged.
 */
package app.streams;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class SuppressionRegistry {
    public final ConcurrentHashMap<WeakThrowableRef, List<Throwable>> suppressions = new ConcurrentHashMap<WeakThrowableRef, List<Throwable>>(16, 0.75f, 10);
    public final ReferenceQueue<Throwable> queue = new ReferenceQueue<Throwable>();
}
