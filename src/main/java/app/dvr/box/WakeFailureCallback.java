/*
 * Failure path for a wake attempt: cancels any shown dialog, resets the manager, then reports
 * Failed. It returns Unit when a listener is set and null otherwise, and ConnectClickListener uses
 * that return value as the result for a box without an IPv4 address.
 */
package app.dvr.box;

import app.dialog.BaseDialogFragment;
import com.ralrevex.orionandroid.model.dvr.LukewarmHandlerState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WakeFailureCallback extends rf0.Lambda implements Function0 {
    public final BoxWakeUpManager owner;

    public WakeFailureCallback(BoxWakeUpManager owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        BaseDialogFragment dialogFragment = owner.dialog;
        if (dialogFragment != null) {
            dialogFragment.cancelDialog();
        }
        owner.reset();
        kotlin.jvm.functions.Function1 function1 = owner.stateListener;
        Unit unit;
        if (function1 == null) {
            unit = null;
        } else {
            function1.invoke(LukewarmHandlerState.Failed.INSTANCE);
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
