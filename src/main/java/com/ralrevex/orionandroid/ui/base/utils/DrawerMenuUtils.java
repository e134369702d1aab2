/*
 * Static helpers that show or hide the navigation drawer of a given activity. Both do nothing
 * unless the activity is a BaseMenuActivity whose drawer is non-null.
 */
package com.ralrevex.orionandroid.ui.base.utils;

import android.app.Activity;

import com.ralrevex.horizon.ui.drawer.IDrawer;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;

public final class DrawerMenuUtils {
    public static void unlockDrawer(Activity activity) {
        if (activity instanceof BaseMenuActivity) {
            IDrawer navigationDrawer = ((BaseMenuActivity) activity).getNavigationDrawer();
            if (navigationDrawer != null) {
                navigationDrawer.unlock();
                navigationDrawer.showDrawer();
            }
        }
    }

    public static void lockDrawer(Activity activity) {
        if (activity instanceof BaseMenuActivity) {
            IDrawer navigationDrawer = ((BaseMenuActivity) activity).getNavigationDrawer();
            if (navigationDrawer != null) {
                // Closes and hides the drawer before locking it, the reverse of unlockDrawer's
                // unlock-then-show order.
                navigationDrawer.closeDrawer();
                navigationDrawer.hideDrawer();
                navigationDrawer.lock();
            }
        }
    }
}
