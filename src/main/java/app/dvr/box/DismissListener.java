/*
 * Handles dismissal of the wake-up dialog by reporting Cancel and forgetting the dialog; unlike
 * CancelListener it runs no failure callback, and pendingAction and timers stay as they are.
 */
package app.dvr.box;

import android.content.DialogInterface;

import com.ralrevex.orionandroid.model.dvr.LukewarmHandlerState;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final BoxWakeUpManager owner;

    public DismissListener(BoxWakeUpManager boxWakeUpManager) {
        owner = boxWakeUpManager;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        BoxWakeUpManager this$0 = owner;
        rf0.Intrinsics.C(this$0, "this$0");
        kotlin.jvm.functions.Function1 function1 = this$0.stateListener;
        if (function1 != null) {
            function1.invoke(LukewarmHandlerState.Cancel.INSTANCE);
        }
        this$0.dialog = null;
    }
}
