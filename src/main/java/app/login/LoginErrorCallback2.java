/*
 * Error callback for the server-time fetch. It passes the exception to the host's SSO failure
 * handling, together with the login result callback and the login id it was built with.
 */
package app.login;

import callbacks2.ResultListener;

import login.LoginResult;

public final class LoginErrorCallback2 implements ResultListener<Exception> {

    public final LoginPresenter.SsoLoginListener host;
    public final LoginResult callback;
    public final String loginId;

    public LoginErrorCallback2(LoginPresenter.SsoLoginListener host, LoginResult callback, String loginId) {
        this.host = host;
        this.callback = callback;
        this.loginId = loginId;
    }

    @Override
    public final void onResult(Exception e) {
        this.host.handleSsoFailure(e, this.callback, this.loginId);
    }
}
