/*
 * Reports a remote-booking failure as a general.error event whose parameters come from
 * buildErrorParams with the label "Remote booking", the stored detail and null.
 */
package app.tracking3;

public final class RemoteBookingErrorTask implements Runnable {
    public final TrackingManager tracker;
    public final String detail;

    public RemoteBookingErrorTask(TrackingManager tracker, String detail) {
        this.tracker = tracker;
        this.detail = detail;
    }

    @Override
    public final void run() {
        TrackingManager tracker = this.tracker;
        String detail = this.detail;
        tracker.notifyTrackers("general.error", tracker.buildErrorParams("Remote booking", detail, null));
    }
}
