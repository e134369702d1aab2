/*
 * Wraps a Runnable so that the thread running it is set to THREAD_PRIORITY_DEFAULT before the
 * wrapped task runs.
 */
package app.concurrent;

import android.os.Process;

public final class PriorityRunnable implements Runnable {
    public final Runnable delegate;

    public PriorityRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        // This applies to the thread executing run, not the thread that built the wrapper.
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        delegate.run();
    }
}
