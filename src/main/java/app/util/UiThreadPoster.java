/*
 * Runnable that, when run, posts a DashRefreshRunnable for its PlayerController onto the UI thread
 * of the controller's current activity. It does nothing when the activity is null, and
 * runOnUiThread runs the task at once if the caller is already on the UI thread.
 */
package app.util;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;

public final class UiThreadPoster implements Runnable {
    public final PlayerController owner;

    @Override
    public final void run() {
        PlayerController playerController = this.owner;

        Intrinsics.checkNotNullParameter(playerController, "this$0");
        Activity activity = playerController.activity;
        if (activity != null) {
            activity.runOnUiThread(new DashRefreshRunnable(playerController));
        }
    }

    public UiThreadPoster(PlayerController playerController) {
        this.owner = playerController;
    }
}
