/*
 * Tracks a long-press menu selection. It builds the tracker's base parameters, adds the menu item
 * and the current page path when each one is non-empty, and sends them as one event.
 */
package app.tracking3;

import app.query.util.StringUtils;
import app.shared.SharedHolder;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemSelectRunnable implements Runnable {
    public final AsyncTracker asyncTracker;
    public final String menuItem;

    public MenuItemSelectRunnable(AsyncTracker asyncTracker, String str) {
        this.asyncTracker = asyncTracker;
        this.menuItem = str;
    }

    @Override
    public final void run() {
        AsyncTracker asyncTracker = this.asyncTracker;
        String menuItem = this.menuItem;
        Intrinsics.checkNotNullParameter(asyncTracker, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "$menuItem");
        // The page path is read from the shared holder when the task runs, not when it is created.
        String pageName = SharedHolder.sharedInstance.getFullPath();
        // The three flags are passed to buildBaseParams unchanged, and the optional keys below are
        // added to the map it returns.
        Map<String, Object> params = asyncTracker.buildBaseParams(false, false, true);
        if (StringUtils.isNotEmpty(menuItem)) {
            params.put("menu.item", menuItem);
        }
        if (StringUtils.isNotEmpty(pageName)) {
            params.put("page.name", pageName);
        }
        asyncTracker.notifyTrackers("longpressmenu.select", params);
    }
}
