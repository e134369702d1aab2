/*
 * When run, it reads the presenter's listener at that moment and, if one is set, passes the
 * captured actions model to onDetailsChanged on it as a companion manager listener.
 */
package app.chromecast;

import app.companion.model.CompanionActionsDetails;
import app.companion.CompanionManager;
import app.player.MediaPlayer2;

public final class ActionsUpdateRunnable implements Runnable {
    public final ChromeCastPlayerPresenter owner;
    public final CompanionActionsDetails actionsModel;

    public ActionsUpdateRunnable(ChromeCastPlayerPresenter player, CompanionActionsDetails actions) {
        owner = player;
        actionsModel = actions;
    }

    @Override
    public final void run() {
        ChromeCastPresenter presenter = owner;
        CompanionActionsDetails actions = actionsModel;
        rf0.Intrinsics.C(presenter, "this$0");
        rf0.Intrinsics.C(actions, "$actionsModel");
        // The listener is read when the runnable runs, not when it is built, so a null listener at
        // that point drops the update.
        MediaPlayer2.Callback2 callback2 = presenter.listener;
        if (callback2 != null) {
            ((CompanionManager.ManagerListener) callback2).onDetailsChanged(actions);
        }
    }
}
