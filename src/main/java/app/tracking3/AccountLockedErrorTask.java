/*
 * Reports an account-locked failure as a general.error event whose parameters come from
 * buildErrorParams with the label "Account locked", the stored detail and null.
 */
package app.tracking3;

public final class AccountLockedErrorTask implements Runnable {
    public final TrackingManager tracker;
    public final String detail;

    public AccountLockedErrorTask(TrackingManager tracker, String detail) {
        this.tracker = tracker;
        this.detail = detail;
    }

    @Override
    public final void run() {
        TrackingManager tracker = this.tracker;
        String detail = this.detail;
        tracker.notifyTrackers("general.error", tracker.buildErrorParams("Account locked", detail, null));
    }
}
