/*
 * Reports a not-admin-account failure as a general.error event whose parameters come from
 * buildErrorParams with the label "Not admin account", the stored detail and null.
 */
package app.tracking3;

public final class NotAdminErrorTask implements Runnable {
    public final TrackingManager tracker;
    public final String detail;

    public NotAdminErrorTask(TrackingManager tracker, String detail) {
        this.tracker = tracker;
        this.detail = detail;
    }

    @Override
    public final void run() {
        TrackingManager tracker = this.tracker;
        String detail = this.detail;
        tracker.notifyTrackers("general.error", tracker.buildErrorParams("Not admin account", detail, null));
    }
}
