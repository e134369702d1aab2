/*
 * Timed task wrapping a Runnable: run executes it, then notifies the listener, and toString
 * describes the wrapped object, time and listener.
 */
package scheduling;

import app.util.text.StringHelper;
import kotlinx.coroutines.DebugStringsKt;

public final class RunnableTask extends TimedTask {

    public final Runnable runnable;

    public RunnableTask(Runnable runnable, long date, TaskListener listener) {
        super(date, listener);
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            listener.onFinish();
        }
    }

    @Override
    public String toString() {
        final StringBuilder b = StringHelper.newBuilder("Task[");
        b.append(DebugStringsKt.getClassSimpleName(runnable)).append('@').append(DebugStringsKt.getHexAddress(runnable));
        b.append(", ").append(timeNanos).append(", ").append(listener).append(']');
        return b.toString();
    }
}
