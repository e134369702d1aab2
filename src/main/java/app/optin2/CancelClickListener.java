/*
 * Handles a cancel click on a ReplayOptInFragment: it disables the opt-in, then reports FALSE to
 * the fragment's result listener if one is set. All of this runs between Callback.onClick_ENTER
 * and onClick_EXIT.
 */
package app.optin2;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import callbacks2.ResultListener;

public final class CancelClickListener implements View.OnClickListener {
    public final ReplayOptInFragment fragment;

    @Override
    public final void onClick(View view) {
        ReplayOptInFragment optInFragment = this.fragment;
        int code = ReplayOptInFragment.DEFAULT_RESULT_CODE;
        Callback.onClick_ENTER(view);
        try {
            optInFragment.disableOptIn();
            ResultListener<Boolean> listener = optInFragment.resultCallback;
            // The listener is optional; when it is null, the click only disables the opt-in.
            if(listener != null) {
                listener.onResult(Boolean.FALSE);
            }
        }
        catch (Throwable throwable) {
            // EXIT is called before the rethrow, so a failure in disableOptIn or the listener
            // still closes the ENTER opened above.
            Callback.onClick_EXIT();
            throw throwable;
        }

        Callback.onClick_EXIT();
    }

    public CancelClickListener(ReplayOptInFragment fragment) {
        this.fragment = fragment;
    }
}
