/*
 * Click handler that disables the opt-in on a ReplayOptInFragment and then runs an optional
 * follow-up action. Both steps run between Callback.onClick_ENTER and onClick_EXIT.
 */
package app.optin2;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class RunAfterClickListener implements View.OnClickListener {
    public final ReplayOptInFragment fragment;
    public final Runnable afterAction;

    @Override
    public final void onClick(View view) {
        ReplayOptInFragment optInFragment = this.fragment;
        Runnable action = this.afterAction;
        int code = ReplayOptInFragment.DEFAULT_RESULT_CODE;
        Callback.onClick_ENTER(view);
        try {
            optInFragment.disableOptIn();
            // A null action is allowed, and the opt-in is still disabled; disabling always happens
            // before the action.
            if(action != null) {
                action.run();
            }
        }
        catch (Throwable throwable) {
            Callback.onClick_EXIT();
            throw throwable;
        }

        Callback.onClick_EXIT();
    }

    public RunAfterClickListener(ReplayOptInFragment fragment, Runnable afterAction) {
        this.fragment = fragment;
        this.afterAction = afterAction;
    }
}
