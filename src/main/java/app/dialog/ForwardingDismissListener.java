/*
 * Relays a dialog dismissal to whatever the modal dialog's dismissListener2 field holds.
 */
package app.dialog;

import android.content.DialogInterface;

public final class ForwardingDismissListener implements DialogInterface.OnDismissListener {

    public final ModalDialog dialog;

    public ForwardingDismissListener(ModalDialog modalDialog) {
        this.dialog = modalDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The field is read on every dismissal, so a later assignment is honoured; when it is
        // null, nothing happens.
        DialogInterface.OnDismissListener listener = this.dialog.dismissListener2;
        if (listener != null) {
            listener.onDismiss(dialogInterface);
        }
    }
}
