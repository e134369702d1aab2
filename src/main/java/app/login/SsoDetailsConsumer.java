/*
 * Handles the authorization details from an SSO request. It re-enables the triggering button, then
 * launches SsoLoginActivity in SESSION mode when an authorization URI is present, or shows a
 * check-credentials error otherwise.
 */
package app.login;

import android.widget.Button;

import app.fragment.ops.HostActivity;
import app.sso.SsoFlowType;
import callbacks2.ResultListener;

import com.ralrevex.orionandroid.model.authorization.AuthorizationDetails;
import com.ralrevex.orionandroid.model.authorization.ISsoFlowDetails;
import com.ralrevex.orionandroid.ui.startup.ssologin.SsoLoginActivity;

public final class SsoDetailsConsumer implements ResultListener {
    public final HostActivity hostActivity;
    public final LoginPresenter loginPresenter;
    public final Button button;

    public SsoDetailsConsumer(LoginPresenter loginPresenter, Button button, HostActivity hostActivity) {
        this.loginPresenter = loginPresenter;
        this.button = button;
        this.hostActivity = hostActivity;
    }

    @Override // callbacks2.ResultListener
    public final void onResult(Object obj) {
        LoginPresenter loginPresenter = this.loginPresenter;
        Button button = this.button;
        HostActivity hostActivity = this.hostActivity;
        AuthorizationDetails authorizationDetails = (AuthorizationDetails) obj;
        // The button is re-enabled on every outcome, including a null result, and it may itself be
        // null.
        if (button != null) {
            button.setEnabled(true);
        }
        // A null details object only re-enables the button: it neither launches SSO nor shows an
        // error.
        if (authorizationDetails != null) {
            ISsoFlowDetails session = authorizationDetails.getSession();
            if (session != null && session.getAuthorizationUri() != null) {
                String authorizationUri = session.getAuthorizationUri();
                SsoLoginActivity.launch(hostActivity, SsoFlowType.SESSION, authorizationUri, false);
                return;
            }
            // Reached when the session, or its authorization URI, is missing.
            loginPresenter.showCheckCredentialsError(loginPresenter.context, hostActivity.getDialogHost());
        }
    }
}
