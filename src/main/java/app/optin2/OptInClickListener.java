/*
 * Click handler that passes one set of credentials to OptInDialogFragment.submitOptIn with true as
 * the second argument. OptOutClickListener does the same with false.
 */
package app.optin2;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.model.creadential.Credentials;

public final class OptInClickListener implements View.OnClickListener {
    public final OptInDialogFragment fragment;
    /**
     * Captured at construction and passed unchanged to submitOptIn on every click.
     */
    public final Credentials credentials;

    @Override
    public final void onClick(View view) {
        OptInDialogFragment dialogFragment = this.fragment;
        Credentials selectedCredentials = this.credentials;
        int code = OptInDialogFragment.defaultCode;
        Callback.onClick_ENTER(view);
        try {
            dialogFragment.submitOptIn(selectedCredentials, true);
        }
        catch (Throwable throwable) {
            // EXIT runs before the throwable is rethrown, so the hooks stay paired when
            // submitOptIn fails.
            Callback.onClick_EXIT();
            throw throwable;
        }

        Callback.onClick_EXIT();
    }

    public OptInClickListener(OptInDialogFragment fragment, Credentials credentials) {
        this.fragment = fragment;
        this.credentials = credentials;
    }
}
