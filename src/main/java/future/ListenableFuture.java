package future;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Handle of an async task that allows adding callbacks.
 *
 * @param <V> The result type returned by the computation
 */
public interface ListenableFuture<V> extends Future<V> {

    /*
     * Adds a listener that is run on the given executor
     */
    void addListener(Runnable listener, Executor executor);
}
