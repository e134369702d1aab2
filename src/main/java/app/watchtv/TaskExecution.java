/*
 * Runs one WatchTvLoader load and pushes its result, or the Exception it threw, to the loader's
 * subscribers.
 */
package app.watchtv;

public final class TaskExecution implements Runnable {
    public final WatchTvLoader loader;

    public TaskExecution(WatchTvLoader watchTvLoader) {
        this.loader = watchTvLoader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WatchTvLoader watchTvLoader = this.loader;
        try {
            // With no subscribers the load is skipped entirely, since nobody would receive it.
            if (!watchTvLoader.getSubscribers().isEmpty()) {
                watchTvLoader.sendResultToSubscribers(watchTvLoader.execute());
            }
        } catch (Exception e) {
            watchTvLoader.sendErrorToSubscribers(e);
        }
    }
}
