/*
 * Click handler that passes the captured credentials to OptInDialogFragment.submitOptIn with
 * false. It mirrors OptInClickListener, which passes true.
 */
package app.optin2;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.model.creadential.Credentials;

public final class OptOutClickListener implements View.OnClickListener {
    public final OptInDialogFragment fragment;
    /**
     * Fixed at construction, so every click submits the same credentials.
     */
    public final Credentials credentials;

    @Override
    public final void onClick(View view) {
        OptInDialogFragment dialogFragment = this.fragment;
        Credentials selectedCredentials = this.credentials;
        int code = OptInDialogFragment.defaultCode;
        Callback.onClick_ENTER(view);
        try {
            dialogFragment.submitOptIn(selectedCredentials, false);
        }
        catch (Throwable throwable) {
            // EXIT is called before rethrowing, so a failing submitOptIn still closes the ENTER
            // opened above.
            Callback.onClick_EXIT();
            throw throwable;
        }

        Callback.onClick_EXIT();
    }

    public OptOutClickListener(OptInDialogFragment fragment, Credentials credentials) {
        this.fragment = fragment;
        this.credentials = credentials;
    }
}
