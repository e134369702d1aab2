/*
 * Runnable that, when run, null-checks its CastDeviceScanner and calls refreshRoutes. Unlike
 * MediaRouterSetupTask, it neither obtains a router nor adds a callback.
 */
package app.chromecast;

import kotlin.jvm.internal.Intrinsics;

public final class RouterRefreshTask implements Runnable {
    public final CastDeviceScanner owner;

    public RouterRefreshTask(CastDeviceScanner pScanner) {
        owner = pScanner;
    }

    @Override
    public final void run() {
        CastDeviceScanner owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.refreshRoutes();
    }
}
