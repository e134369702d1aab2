/*
 * Reports a parental-settings save failure as a general.error event whose parameters come from
 * buildErrorParams with the label "Parental settings save", the stored detail and null.
 */
package app.tracking3;

public final class ParentalSaveErrorTask implements Runnable {
    public final TrackingManager tracker;
    public final String detail;

    public ParentalSaveErrorTask(TrackingManager tracker, String detail) {
        this.tracker = tracker;
        this.detail = detail;
    }

    @Override
    public final void run() {
        TrackingManager tracker = this.tracker;
        String detail = this.detail;
        tracker.notifyTrackers("general.error", tracker.buildErrorParams("Parental settings save", detail, null));
    }
}
