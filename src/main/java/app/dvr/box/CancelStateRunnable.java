/*
 * Delayed end of a wake attempt, posted on the main handler: it cancels the scheduler, reports the
 * state it was built with (Failed after the connect timeout, Connected once a WakeAction settles),
 * cancels the dialog if any and resets the manager.
 */
package app.dvr.box;

import app.dialog.BaseDialogFragment;
import com.ralrevex.orionandroid.model.dvr.LukewarmHandlerState;

public final class CancelStateRunnable implements Runnable {
    public final BoxWakeUpManager owner;
    public final LukewarmHandlerState cancelState;

    public CancelStateRunnable(BoxWakeUpManager boxWakeUpManager, LukewarmHandlerState lukewarmHandlerState) {
        owner = boxWakeUpManager;
        cancelState = lukewarmHandlerState;
    }

    @Override
    public final void run() {
        BoxWakeUpManager this$0 = owner;
        LukewarmHandlerState cancelState = this.cancelState;
        rf0.Intrinsics.C(this$0, "this$0");
        rf0.Intrinsics.C(cancelState, "$cancelState");
        this$0.getWakeOnLanSender().cancel();
        kotlin.jvm.functions.Function1 function1 = this$0.stateListener;
        if (function1 != null) {
            function1.invoke(cancelState);
        }
        BaseDialogFragment baseDialogFragment = this$0.dialog;
        if (baseDialogFragment != null) {
            baseDialogFragment.cancelDialog();
        }
        // reset also drops every other callback still queued on the handler.
        this$0.reset();
    }
}
