/*
 * Relays a dialog cancel to whatever the modal dialog's cancelListener2 field holds.
 */
package app.dialog;

import android.content.DialogInterface;

public final class ForwardingCancelListener implements DialogInterface.OnCancelListener {

    public final ModalDialog dialog;

    public ForwardingCancelListener(ModalDialog modalDialog) {
        this.dialog = modalDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The field is read on every cancel, so replacing it later takes effect; when it is null,
        // nothing is called.
        DialogInterface.OnCancelListener listener = this.dialog.cancelListener2;
        if (listener != null) {
            listener.onCancel(dialogInterface);
        }
    }
}
