/*
 * Handles a cancel of the wake-up dialog: reports Cancel to the state listener, runs the failure
 * callback of the action captured when the dialog was built, and forgets the dialog. pendingAction
 * and the handler timers are left untouched, so a running timeout can still fire later.
 */
package app.dvr.box;

import android.content.DialogInterface;

import com.ralrevex.orionandroid.model.dvr.LukewarmHandlerState;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final BoxWakeUpManager owner;
    public final BoxWakeUpManager.PendingAction action;

    public CancelListener(BoxWakeUpManager boxWakeUpManager, BoxWakeUpManager.PendingAction pendingAction) {
        owner = boxWakeUpManager;
        action = pendingAction;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BoxWakeUpManager this$0 = owner;
        BoxWakeUpManager.PendingAction action = this.action;
        rf0.Intrinsics.C(this$0, "this$0");
        rf0.Intrinsics.C(action, "$action");
        kotlin.jvm.functions.Function1 function1 = this$0.stateListener;
        if (function1 != null) {
            function1.invoke(LukewarmHandlerState.Cancel.INSTANCE);
        }
        action.onFailure.invoke();
        this$0.dialog = null;
    }
}
