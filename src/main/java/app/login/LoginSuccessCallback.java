/*
 * Result listener that ignores the sign-in error type it receives and asks the host's login
 * presenter to retry the login.
 */
package app.login;

import app.signin.SignInErrorDialog;

import callbacks2.ResultListener;

public final class LoginSuccessCallback implements ResultListener<SignInErrorDialog.SignInErrorType> {
    public final LoginPresenter.SsoLoginListener host;
    public LoginSuccessCallback(LoginPresenter.SsoLoginListener host){this.host = host;}
    @Override
    public final void onResult(SignInErrorDialog.SignInErrorType result) {
        host.loginPresenter.retryLogin();
    }
}
