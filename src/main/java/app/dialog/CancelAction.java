/*
 * Turns an optional no-argument function into a dialog cancel listener; the dialog interface is
 * not passed on to the function.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CancelAction implements DialogInterface.OnCancelListener {

    public final Function0 action;

    public CancelAction(Function0 action) {
        super();
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Function0 action2 = this.action;
        // A null action makes cancelling a no-op.
        if (action2 != null) {
            action2.invoke();
        }
    }
}
