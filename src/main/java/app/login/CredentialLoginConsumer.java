/*
 * When its result arrives, this callback clears the presenter's stored settings and then starts a
 * fresh login with the captured credentials.
 */
package app.login;

import callbacks2.ResultListener;

import com.ralrevex.orionandroid.model.creadential.Credentials;

public final class CredentialLoginConsumer implements ResultListener {
    public final Credentials credentials;
    public final LoginPresenter loginPresenter;

    public CredentialLoginConsumer(LoginPresenter loginPresenter, Credentials credentials) {
        this.loginPresenter = loginPresenter;
        this.credentials = credentials;
    }

    @Override // callbacks2.ResultListener
    public final void onResult(Object obj) {
        LoginPresenter loginPresenter = this.loginPresenter;
        Credentials credentials = this.credentials;
        Boolean bool = (Boolean) obj;
        // Clearing runs on every result and happens before startLogin is called.
        loginPresenter.settingsHelper.clearAll();
        // A RefreshTokenCallback bound to the same credentials, plus the presenter's SSO error
        // handler, route this attempt's outcome back into the presenter.
        loginPresenter.startLogin(credentials, loginPresenter.new RefreshTokenCallback(credentials), loginPresenter.ssoErrorHandler);
    }
}
