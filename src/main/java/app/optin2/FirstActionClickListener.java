/*
 * Forwards a click on a FullScreenOptInFragment's first action to its onAccept method, between
 * Callback.onClick_ENTER and onClick_EXIT.
 */
package app.optin2;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class FirstActionClickListener implements View.OnClickListener {
    public final FullScreenOptInFragment fragment;

    @Override
    public final void onClick(View view) {
        FullScreenOptInFragment optInFragment = this.fragment;
        int code = FullScreenOptInFragment.defaultValue;
        Callback.onClick_ENTER(view);
        try {
            optInFragment.onAccept();
        }
        catch (Throwable throwable) {
            // EXIT is called before rethrowing, so every ENTER is matched by an EXIT even when
            // onAccept fails.
            Callback.onClick_EXIT();
            throw throwable;
        }

        Callback.onClick_EXIT();
    }

    public FirstActionClickListener(FullScreenOptInFragment fragment) {
        this.fragment = fragment;
    }
}
