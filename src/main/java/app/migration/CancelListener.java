/*
 * Reports a cancelled ModalDialogFragment as onDismissed, not onCancelled, to the fragment's
 * listener field. The field is read at cancel time, so the listener set in onAttach is used, and
 * nothing happens when it is null.
 */
package app.migration;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final ModalDialogFragment fragment;

    public CancelListener(ModalDialogFragment modalDialogFragment) {
        this.fragment = modalDialogFragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        DialogActionListener dialogActionListener = this.fragment.listener;
        if (dialogActionListener != null) {
            dialogActionListener.onDismissed();
        }
    }
}
