package app.parentalcontrol;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.model.authorization.ISsoFlowDetails;
import com.ralrevex.orionandroid.ui.startup.ssologin.SsoLoginWebView;

import app.session5.SessionState;
import app.sso.AuthorizationFlowHandler;
import app.sso.SsoFlowType;

/**
 * Sign-in button of the SSO password page: opens the parental SSO flow in a web view over the
 * window, the way SignInNavigator opens the session flow. The grant it brings back is sent when
 * the page resumes. Without a flow address the web view shows its error.
 */
public final class SsoLoginClickListener implements View.OnClickListener {
    public final ParentalControlPasswordFragment fragment;

    public SsoLoginClickListener(ParentalControlPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_ENTER(v);
        try {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                AuthorizationFlowHandler flows = SessionState.getInstance().getCache();
                ISsoFlowDetails details = flows == null ? null : flows.norvaRenStore.getFlowDetails();
                SsoLoginWebView loginView = new SsoLoginWebView(activity);
                View decorView = activity.getWindow().getDecorView().getRootView();
                if (decorView instanceof ViewGroup) {
                    ((ViewGroup) decorView).addView(loginView);
                }
                loginView.startLogin(SsoFlowType.PARENTAL, details == null ? null : details.getAuthorizationUri());
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
