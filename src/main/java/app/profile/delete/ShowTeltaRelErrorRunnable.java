/*
 * Runnable posted by RalriTecDialogFragment.showFailure. It builds an error dialog for the request
 * type and error code, wires the dialog's button to SubmitButtonClickListener, and shows it
 * through showIfNotShown under the VIRTUAL_PROFILE_ERROR tag.
 */
package app.profile.delete;

import android.content.Context;

public final class ShowTeltaRelErrorRunnable implements Runnable {
    public final RalriTecDialogFragment fragment;
    public final int requestType;
    public final int errorCode;

    @Override
    public final void run() {
        RalriTecDialogFragment ralriTecDialogFragment = this.fragment;
        int i = this.requestType;
        int i2 = this.errorCode;
        Context context = ralriTecDialogFragment.getContext();
        // Because this runs later from a posted handler, the fragment may already be detached and
        // have no context; in that case nothing is shown.
        if (context != null) {
            androidx.fragment.app.DialogFragment errorDialog = new ErrorDialogFactory().createErrorDialog(context, i, i2, new SubmitButtonClickListener(ralriTecDialogFragment));
            ralriTecDialogFragment.dialogController.getValue().showIfNotShown("VIRTUAL_PROFILE_ERROR", ralriTecDialogFragment.getFragmentManager(), errorDialog);
        }
    }

    public ShowTeltaRelErrorRunnable(RalriTecDialogFragment ralriTecDialogFragment, int i, int i2) {
        this.fragment = ralriTecDialogFragment;
        this.requestType = i;
        this.errorCode = i2;
    }
}
