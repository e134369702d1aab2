/*
 * Runnable that, when run, sends a general.error event typed "Beta customer" with the stored page
 * category through the captured TrackingManager.
 */
package app.tracking3;

public final class BetaCustomerErrorReporter implements Runnable {
    public final TrackingManager owner;
    public final String category;

    @Override
    public final void run() {
        TrackingManager tracker = this.owner;
        String category = this.category;
        rf0.Intrinsics.C(tracker, "this$0");
        // The params are built only when run executes, not at construction.
        tracker.notifyTrackers("general.error", tracker.buildErrorParams("Beta customer", category, null));
    }

    public BetaCustomerErrorReporter(TrackingManager owner, String category) {
        this.owner = owner;
        this.category = category;
    }
}
