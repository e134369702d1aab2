/*
 * Wraps a search action so the first run just executes it, and every later run first reports the
 * page name "repeat" to the tracker. Nothing here resets the repeated flag.
 */
package app.search4;

import app.tracking.TrackingReporter;

import app.kotlin.internal.j;

public final class TrackingRunnable implements Runnable {
    public final Runnable onSearchAction;
    public final TrackingReporter lgiTracker;
    public boolean repeated;

    public TrackingRunnable(Runnable onSearchAction, TrackingReporter lgiTracker) {
        j.C(onSearchAction, "onSearchAction");
        j.C(lgiTracker, "lgiTracker");
        this.onSearchAction = onSearchAction;
        this.lgiTracker = lgiTracker;
    }

    @Override
    public void run() {
        if (repeated) {
            lgiTracker.reportPageName("repeat");
        } else {
            repeated = true;
        }
        onSearchAction.run();
    }
}
