/*
 * Decides what follows a sign-in error. With SSO enabled and a non-null type, ordinals 2 and 11
 * show the login view again. Every other case retries the login.
 */
package app.login;

import app.signin.SignInErrorDialog.SignInErrorType;
import callbacks2.ResultListener;
import login.LoginView;

public final class StateCheckConsumer implements ResultListener {
    public final LoginPresenter loginPresenter;

    public StateCheckConsumer(LoginPresenter loginPresenter) {
        this.loginPresenter = loginPresenter;
    }

    @Override // callbacks2.ResultListener
    public final void onResult(Object obj) {
        LoginPresenter loginPresenter = this.loginPresenter;
        SignInErrorType signInErrorType = (SignInErrorType) obj;
        if (loginPresenter.isSsoEnabled() && signInErrorType != null) {
            // This switches on ordinal position, so reordering the SignInErrorType constants
            // changes which errors go back to the login view.
            switch (signInErrorType.ordinal()) {
                case 2:
                case 11:
                    LoginView loginView = loginPresenter.loginView;
                    // If loginView is null, nothing happens at all, not even a retry.
                    if (loginView != null) {
                        loginView.showView();
                        return;
                    }
                    return;
                default:
                    loginPresenter.retryLogin();
                    return;
            }
        } else {
            loginPresenter.retryLogin();
        }
    }
}
