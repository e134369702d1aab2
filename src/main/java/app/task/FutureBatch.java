/*
 * Pairs a completion service over the shared cached pool with a thread-safe set of futures that
 * callers fill through the public field. cancelAll cancels every future in the set with
 * interruption and then empties the set.
 */
package app.task;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;

public final class FutureBatch<T> {

    public final ExecutorCompletionService<T> executor = new ExecutorCompletionService<>(Scheduler.Executors2.cachedPool);
    public final Set<Future<T>> futures = new CopyOnWriteArraySet<>();

    public synchronized void cancelAll() {
        try {
            if (futures.isEmpty()) {
                return;
            }
            for (Future<T> future : futures) {
                future.cancel(true);
            }
            // Clearing after cancelling means a second call stops at the empty check instead of
            // cancelling the same futures again.
            futures.clear();
        } catch (Exception ignore) {
        }
    }
}
