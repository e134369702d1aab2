/*
 * Runnable that calls onConnected on the controller's UI listener when it runs, and does nothing
 * if no listener is set.
 */
package app.companion3;

import app.companion.CompanionManager;

public final class ViewPauseTask implements Runnable {
    public final PlaybackController controller;

    public ViewPauseTask(PlaybackController playbackController) {
        this.controller = playbackController;
    }

    @Override
    public final void run() {
        PlaybackController _this = this.controller;

        rf0.Intrinsics.C(_this, "this$0");
        // The listener is read at execution time, so the one attached when the task runs gets the
        // call.
        CompanionManager.ManagerListener managerListener = (CompanionManager.ManagerListener) _this.uiListener;
        if (managerListener != null) {
            managerListener.onConnected();
        }
    }
}
