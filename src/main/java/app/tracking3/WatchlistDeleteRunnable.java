/*
 * Deferred task that reports a watchlist deletion. It passes the captured entity bundle, action
 * origin and action result to the manager's trackEntityAction under the watchlist.delete action
 * name.
 */
package app.tracking3;

import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;

import app.kotlin.internal.Intrinsics;

public final class WatchlistDeleteRunnable implements Runnable {
    @Override
    public final void run() {
        TrackingManager manager = this.owner;
        EntityTrackingBundle bundle = this.bundle;
        String actionOrigin = this.actionOrigin;
        String actionResult = this.actionResult;
        // All four captured values must be non-null; a null bundle, origin or result throws before
        // anything is tracked.
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(bundle, "$bundle");
        Intrinsics.checkNotNullParameter(actionOrigin, "$actionOrigin");
        Intrinsics.checkNotNullParameter(actionResult, "$actionResult");
        manager.trackEntityAction(bundle, "watchlist.delete", actionOrigin, actionResult);
    }

    public WatchlistDeleteRunnable(TrackingManager owner, EntityTrackingBundle bundle, String actionOrigin, String actionResult) {
        this.owner = owner;
        this.bundle = bundle;
        this.actionOrigin = actionOrigin;
        this.actionResult = actionResult;
    }

    public final TrackingManager owner;
    public final EntityTrackingBundle bundle;
    public final String actionOrigin;
    public final String actionResult;
}
