/*
 * Closes the SSO login screen when the close view is clicked, by calling finish on the activity
 * given to the constructor, with the work bracketed by the monitoring callbacks.
 */
package sso.login;

import android.app.Activity;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.ui.startup.ssologin.SsoLoginActivity;

import app.kotlin.internal.j;

public final class CloseClickListener implements View.OnClickListener {
    public final SsoLoginActivity activity;

    public CloseClickListener(SsoLoginActivity ssoLoginActivity) {
        this.activity = ssoLoginActivity;
    }

    @Override
    public final void onClick(View p0) {
        Activity _this = this.activity;
        int i = SsoLoginActivity.STABLE;
        Callback.onClick_ENTER(p0);
        try {
            j.C(_this, "this$0");
            _this.finish();
        } finally {
            // The exit callback sits in finally so every ENTER is paired with an EXIT, even if
            // finish throws.
            Callback.onClick_EXIT();
        }
    }
}
