/*
 * Handles an action button on PinVerificationDialog. It dismisses the dialog, sets the Toggleable
 * from its userManager$delegate to enabled, and passes the stored DialogAction to the hosting
 * activity if that activity implements DialogActionListener.
 */
package app.offline.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.offline.download.Toggleable;

public final class ActionClickListener implements View.OnClickListener {
    public final PinVerificationDialog dialog;
    public final DialogAction action;

    public ActionClickListener(PinVerificationDialog pinVerificationDialog, DialogAction dialogAction) {
        this.dialog = pinVerificationDialog;
        this.action = dialogAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        // The try/finally guarantees onClick_EXIT follows onClick_ENTER even when dismissing,
        // enabling or the listener call throws.
        try {
            this.dialog.dismiss();
            ((Toggleable) this.dialog.userManager$delegate.getValue()).setEnabled(true);
            androidx.fragment.app.FragmentActivity activity = this.dialog.getActivity();
            DialogActionListener dialogActionListener;
            // A null activity, or one not implementing the interface, fails instanceof; the action
            // is then dropped, while the dismiss and enable have already happened.
            if (activity instanceof DialogActionListener) {
                dialogActionListener = (DialogActionListener) activity;
            } else {
                dialogActionListener = null;
            }
            if (dialogActionListener != null) {
                dialogActionListener.onActionSelected(this.action);
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
