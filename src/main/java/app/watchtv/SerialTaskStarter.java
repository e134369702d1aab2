/*
 * Queues a TaskExecution for the loader on AsyncTask.SERIAL_EXECUTOR, so loads started this way
 * run one at a time in submission order.
 */
package app.watchtv;

import android.os.AsyncTask;

public final class SerialTaskStarter implements Runnable {
    public final WatchTvLoader loader;

    public SerialTaskStarter(WatchTvLoader watchTvLoader) {
        this.loader = watchTvLoader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AsyncTask.SERIAL_EXECUTOR.execute(new TaskExecution(this.loader));
    }
}
