/*
 * Bundles the host activity and the notification controller that an action menu works with, and
 * rejects null arguments at construction.
 */
package actionmenu;

import androidx.fragment.app.FragmentManager;
import app.fragment.ops.HostActivity;

import app.kotlin.internal.Intrinsics;

import app.notifications.overlay.NotificationController;

public final class ActionMenuSetup {

    public final HostActivity activity;

    public final NotificationController notificationManager;

    public ActionMenuSetup(HostActivity host, FragmentManager fragmentManager, NotificationController controller) {
        Intrinsics.checkNotNullParameter((Object) host, "activity");
        // The fragment manager is null-checked like the others but is not stored. Only the
        // activity and the controller are kept.
        Intrinsics.checkNotNullParameter((Object) fragmentManager, "supportFragmentManager");
        Intrinsics.checkNotNullParameter((Object) controller, "notificationManager");
        this.activity = host;
        this.notificationManager = controller;
    }
}
