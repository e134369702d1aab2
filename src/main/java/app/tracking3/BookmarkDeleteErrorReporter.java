/*
 * Runnable that, when run, reports a "Bookmark delete" failure as a general.error event through
 * the captured TrackingManager, carrying the stored page category.
 */
package app.tracking3;

public final class BookmarkDeleteErrorReporter implements Runnable {
    public final TrackingManager owner;
    public final String category;

    @Override
    public final void run() {
        TrackingManager tracker = this.owner;
        String category = this.category;
        rf0.Intrinsics.C(tracker, "this$0");
        // Building happens at run time, so the default params reflect state at that moment.
        tracker.notifyTrackers("general.error", tracker.buildErrorParams("Bookmark delete", category, null));
    }

    public BookmarkDeleteErrorReporter(TrackingManager owner, String category) {
        this.owner = owner;
        this.category = category;
    }
}
