/*
 * Handles a click on a downloads control. Only when the permission checker reports a trial does it
 * search the host's menu items, in order, for the first one whose page contains a layout of type
 * "downloads", and then ask the host to navigate there deferred. The static onClick wraps this
 * work in Dynatrace enter and exit callbacks. The host is cast to NavigationFragment, so it must
 * be one at runtime.
 */
package app.offline3;

import android.view.View;

import app.companion4.NavigationFragment;
import app.permission.PermissionChecker;
import app.util2.AppUtils;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;

import functional.c_2;

import menu.MenuItem;

import java.util.List;

public class DownloadsClickHandler {
    public final MenuItem downloadItems;
    public final DownloadsView downloadsHost;
    public final c_2<PermissionChecker> settings;

    public DownloadsClickHandler(MenuItem downloadItems, DownloadsView downloadsHost, c_2<PermissionChecker> settings) {
        this.downloadItems = downloadItems;
        this.downloadsHost = downloadsHost;
        this.settings = settings;
    }

    private void startDownloads() {
        // For non-trial users the click does nothing.
        if (settings.getValue().isTrial()) {
            List<MenuItem> menuItems = ((NavigationFragment) downloadsHost).getMenuItems();
            // A null or empty menu list ends the click quietly.
            if (menuItems == null || menuItems.isEmpty()) return;
            // navigate to the first menu item whose page has a downloads layout
            for (MenuItem menuItem : menuItems) {
                Layout findLayoutByType = AppUtils.findLayoutByType(menuItem.page, "downloads");
                if (findLayoutByType != null) {
                    ((NavigationFragment) downloadsHost).navigateDeferred(menuItem, findLayoutByType, null);
                    // Stops at the first match; later items are not checked.
                    return;
                }
            }
        }
    }

    public static void onClick(DownloadsClickHandler handler, View view) {
        Callback.onClick_ENTER(view);
        try {
            handler.startDownloads();
        } finally {
            // In finally, so every ENTER is paired with an EXIT even if navigation throws.
            Callback.onClick_EXIT();
        }
    }
}
