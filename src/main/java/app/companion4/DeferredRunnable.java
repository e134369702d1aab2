/*
 * Dismisses a ModalDialog when run, so the dismissal can be posted and take place after the code
 * that schedules it.
 */
package app.companion4;

import app.dialog.BaseDialogFragment;
import app.dialog.ModalDialog;
import app.kotlin.internal.Intrinsics;

public final class DeferredRunnable implements Runnable {
    public final ModalDialog target;

    public DeferredRunnable(ModalDialog modalDialog) {
        this.target = modalDialog;
    }

    @Override
    public final void run() {
        BaseDialogFragment dialog = this.target;
        Intrinsics.checkNotNullParameter(dialog, "$it");
        dialog.dismiss();
    }
}
