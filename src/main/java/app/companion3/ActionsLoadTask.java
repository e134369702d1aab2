/*
 * Runnable that passes an actions-details model to the controller's UI listener through
 * onDetailsChanged when it runs. It does nothing if no listener is attached at that moment.
 */
package app.companion3;

import app.companion.CompanionManager;

import app.companion.model.CompanionActionsDetails;

public final class ActionsLoadTask implements Runnable {
    public final PlaybackController controller;
    public final CompanionActionsDetails actionsModel;

    public ActionsLoadTask(PlaybackController playbackController, CompanionActionsDetails companionActionsDetails) {
        this.controller = playbackController;
        this.actionsModel = companionActionsDetails;
    }

    @Override
    public final void run() {
        PlaybackController _this = this.controller;
        CompanionActionsDetails actions = this.actionsModel;

        rf0.Intrinsics.C(_this, "this$0");
        rf0.Intrinsics.C(actions, "$actionsModel");
        // uiListener is read when the task runs, not when it is built, so the listener current at
        // execution time receives the call. The cast assumes any non-null value is a
        // CompanionManager.ManagerListener.
        CompanionManager.ManagerListener managerListener = (CompanionManager.ManagerListener) _this.uiListener;
        if (managerListener != null) {
            managerListener.onDetailsChanged(actions);
        }
    }
}
