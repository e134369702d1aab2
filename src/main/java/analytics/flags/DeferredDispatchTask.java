/*
 * Holds the arguments of a session change and passes them to the reporter's onSessionChange when
 * run, with null as the last argument, so the call can be queued and executed later.
 */
package analytics.flags;

public final class DeferredDispatchTask implements Runnable {
    public final ExposureReporter start;
    public final ExposureSession end;
    public final ExposureSession summary;
    public final long value;
    public final boolean disabled;

    public DeferredDispatchTask(ExposureReporter start, ExposureSession end, ExposureSession summary, long value,
            boolean disabled) {
        this.start = start;
        this.end = end;
        this.summary = summary;
        this.value = value;
        this.disabled = disabled;
    }

    @Override
    public final void run() {
        start.onSessionChange(end, summary, value, disabled, null);
    }
}
