/*
 * Base for tasks with a run time in nanoseconds and a listener; the no-argument form uses time
 * zero and NoOpListener.
 */
package scheduling;

public abstract class TimedTask implements Runnable {
    public long timeNanos;
    public TaskListener listener;

    public TimedTask(long runDate, TaskListener listener) {
        this.timeNanos = runDate;
        this.listener = listener;
    }

    public TimedTask() {
        this(0, NoOpListener.INSTANCE);
    }
}
