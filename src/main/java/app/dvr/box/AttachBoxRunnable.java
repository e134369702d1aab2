/*
 * Wraps a call to BoxWakeUpManager.onBoxAwake for one box and one pending action so it can run
 * later; setBoxPin posts it to the main-thread handler, so the onConnected callback and the
 * removal from the box list happen on that thread.
 */
package app.dvr.box;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

public final class AttachBoxRunnable implements Runnable {
    public final BoxWakeUpManager owner;
    public final BoxWakeUpManager.PendingAction action;
    public final EosBoxModel box;

    public AttachBoxRunnable(BoxWakeUpManager boxWakeUpManager, BoxWakeUpManager.PendingAction pendingAction, EosBoxModel eosBoxModel) {
        this.owner = boxWakeUpManager;
        this.action = pendingAction;
        this.box = eosBoxModel;
    }

    @Override
    public final void run() {
        BoxWakeUpManager boxWakeUpManager = this.owner;
        BoxWakeUpManager.PendingAction pendingAction = this.action;
        EosBoxModel eosBoxModel = this.box;
        rf0.Intrinsics.C(boxWakeUpManager, "this$0");
        rf0.Intrinsics.C(pendingAction, "$action");
        rf0.Intrinsics.C(eosBoxModel, "$it");
        // Uses the action captured at post time, even if the manager's pendingAction changed
        // before this ran.
        boxWakeUpManager.onBoxAwake(pendingAction, eosBoxModel);
    }
}
