/*
 * Cancel handler for the sign-in error dialog that hands the error type fixed at construction to
 * its result listener; the DialogInterface argument is unused.
 */
package app.signin;

import android.content.DialogInterface;

import app.signin.SignInErrorDialog.SignInErrorType;

import callbacks2.ResultListener;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final ResultListener listener;
    public final SignInErrorType errorType;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ResultListener listener = this.listener;
        SignInErrorType errorType = this.errorType;
        // A null listener makes cancelling a no-op.
        if (listener != null) {
            listener.onResult(errorType);
        }
    }

    public DialogCancelListener(ResultListener listener, SignInErrorType errorType) {
        this.listener = listener;
        this.errorType = errorType;
    }
}
