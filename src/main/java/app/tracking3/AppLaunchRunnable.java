/*
 * Sends one app launch event to the tracking manager's trackers with two parameters, the visitor's
 * session id and the given menu item. Both the manager and the item must be non-null, or the
 * checks throw before anything is sent.
 */
package app.tracking3;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AppLaunchRunnable implements Runnable {
    public final TrackingManager trackingManager;
    public final String menuItem;

    public AppLaunchRunnable(TrackingManager trackingManager, String str) {
        this.trackingManager = trackingManager;
        this.menuItem = str;
    }

    @Override
    public final void run() {
        TrackingManager trackingManager = this.trackingManager;
        String menuItem = this.menuItem;
        Intrinsics.checkNotNullParameter(trackingManager, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "$menuItem");
        // A fresh map is built on each run, so separate runs never share parameters.
        HashMap<String, Object> params = new HashMap<>();
        params.put("visitor.country", trackingManager.getVisitorInfo().getSessionId());
        params.put("menu.item", menuItem);
        trackingManager.notifyTrackers("app.launch", params);
    }
}
