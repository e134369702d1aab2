/*
 * Worker-thread setup step that the RegistryStore constructor posts once to its own worker thread.
 */
package app.backplane;

import java.util.concurrent.Semaphore;

public class InitTask implements Runnable {

    public final RegistryStore registry;
    public final Semaphore loadedSignal;

    public InitTask(RegistryStore r, Semaphore signal) {
        registry = r;
        loadedSignal = signal;
    }

    @Override
    public void run() {
        // Built here so the handler takes this thread's looper and its query callbacks run on it.
        registry.queryHandler = registry.new QueryHandler(registry.contentResolver);
        registry.loadRegistry();
        try {
            // Released after the query has only been started, not finished.
            loadedSignal.release();
        } catch (Exception ignored) {
        }
    }
}
