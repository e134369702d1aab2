/*
 * Forwards a click on the third action of a FullScreenOptInFragment to showDeclineConfirmation,
 * between Callback.onClick_ENTER and onClick_EXIT.
 */
package app.optin2;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ThirdActionClickListener implements View.OnClickListener {
    public final FullScreenOptInFragment fragment;

    @Override
    public final void onClick(View view) {
        FullScreenOptInFragment optInFragment = this.fragment;
        int code = FullScreenOptInFragment.defaultValue;
        Callback.onClick_ENTER(view);
        try {
            optInFragment.showDeclineConfirmation();
        }
        catch (Throwable throwable) {
            // EXIT is recorded before the rethrow, so the hooks stay paired when showing the
            // confirmation fails.
            Callback.onClick_EXIT();
            throw throwable;
        }

        Callback.onClick_EXIT();
    }

    public ThirdActionClickListener(FullScreenOptInFragment fragment) {
        this.fragment = fragment;
    }
}
