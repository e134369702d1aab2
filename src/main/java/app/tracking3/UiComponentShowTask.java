/*
 * Sends the caller's map unchanged as a "uicomponent.show" event, with no default parameters
 * added.
 */
package app.tracking3;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class UiComponentShowTask implements Runnable {
    public final TrackingManager f$0;
    public final Map f$1;

    public UiComponentShowTask(TrackingManager trackingManager, Map map) {
        this.f$0 = trackingManager;
        this.f$1 = map;
    }

    @Override
    public final void run() {
        TrackingManager this$0 = this.f$0;
        Map $params = this.f$1;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The task keeps the caller's map reference, so edits made to that map before run()
        // executes are included.
        this$0.notifyTrackers("uicomponent.show", $params);
    }
}
