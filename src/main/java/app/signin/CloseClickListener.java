/*
 * Click handler that passes the sign-in error type fixed at construction to a result listener,
 * bracketed by Dynatrace click enter and exit callbacks.
 */
package app.signin;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.signin.SignInErrorDialog.SignInErrorType;

import callbacks2.ResultListener;

public final class CloseClickListener implements View.OnClickListener {
    public final ResultListener listener;
    public final SignInErrorType errorType;

    @Override
    public final void onClick(View dialog) {
        Callback.onClick_ENTER(dialog);
        try {
            ResultListener listener = this.listener;
            // With no listener the click only produces the tracing calls.
            if (listener != null) {
                listener.onResult(errorType);
            }
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            // Exit is reported even when the listener throws, so each enter is matched before the
            // exception propagates.
            Callback.onClick_EXIT();
            throw th;
        }
    }

    public CloseClickListener(ResultListener listener, SignInErrorType errorType) {
        this.listener = listener;
        this.errorType = errorType;
    }
}
