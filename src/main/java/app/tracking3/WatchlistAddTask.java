/*
 * Sends a "watchlist.add" event whose parameters come entirely from buildEntityParams for the
 * bundle.
 */
package app.tracking3;

import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;

import kotlin.jvm.internal.Intrinsics;

public final class WatchlistAddTask implements Runnable {
    public final TrackingManager f$0;
    public final EntityTrackingBundle f$1;

    public WatchlistAddTask(TrackingManager trackingManager, EntityTrackingBundle entityTrackingBundle) {
        this.f$0 = trackingManager;
        this.f$1 = entityTrackingBundle;
    }

    @Override
    public final void run() {
        TrackingManager this$0 = this.f$0;
        EntityTrackingBundle bundle = this.f$1;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A null bundle throws here, so no parameters are built and no tracker is notified.
        Intrinsics.checkNotNullParameter(bundle, "$bundle");
        this$0.notifyTrackers("watchlist.add", this$0.buildEntityParams(bundle));
    }
}
