/*
 * Reports a cancel of a modal dialog fragment to the fragment's result listener as result 1,
 * tagged with the content's dialog type.
 */
package app.dialog;

import android.content.DialogInterface;

import app.dialog4.DialogContent;

public final class ContentCancelListener implements DialogInterface.OnCancelListener {

    public final ModalDialogFragment dialog;
    public final DialogContent content;

    public ContentCancelListener(ModalDialogFragment fragment, DialogContent content) {
        this.dialog = fragment;
        this.content = content;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The listener is read when the cancel happens, so one set after construction is used; a
        // null listener drops the result.
        IndexedResultListener listener = this.dialog.listener;
        if (listener != null) {
            listener.onResult(1, this.content.dialogType);
        }
    }
}
