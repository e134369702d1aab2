/*
 * Starts the server-time fetch for the login id once a sign-in dialog result arrives, whatever its
 * error type. ServerTimeCallback handles success and LoginErrorCallback2 handles errors, both
 * built with the same host, callback and id.
 */
package app.login;

import app.signin.SignInErrorDialog;

import callbacks2.ResultListener;

import login.LoginResult;

public final class ServerTimeCheckCallback implements ResultListener<SignInErrorDialog.SignInErrorType> {

    public final LoginPresenter.SsoLoginListener host;
    public final LoginResult callback;
    public final String loginId;

    public ServerTimeCheckCallback(LoginPresenter.SsoLoginListener host, LoginResult callback, String loginId) {
        this.host = host;
        this.callback = callback;
        this.loginId = loginId;
    }

    @Override
    public final void onResult(SignInErrorDialog.SignInErrorType result) {
        this.host.loginPresenter.clockSource.fetchTime(this.loginId,
                new ServerTimeCallback(this.host, this.callback, this.loginId),
                new LoginErrorCallback2(this.host, this.callback, this.loginId));
    }
}
