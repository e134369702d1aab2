/*
 * Implemented by an activity to receive the DialogAction that ActionClickListener forwards from
 * PinVerificationDialog.
 */
package app.offline.dialog;

public interface DialogActionListener {
    void onActionSelected(DialogAction action);
}
