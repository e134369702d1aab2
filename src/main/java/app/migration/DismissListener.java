/*
 * Reports a dismissed ModalDialogFragment to its listener as onDismissed, the same call
 * CancelListener makes for a cancel. It does nothing when no listener is attached.
 */
package app.migration;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final ModalDialogFragment fragment;

    public DismissListener(ModalDialogFragment modalDialogFragment) {
        this.fragment = modalDialogFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogActionListener dialogActionListener = this.fragment.listener;
        if (dialogActionListener != null) {
            dialogActionListener.onDismissed();
        }
    }
}
