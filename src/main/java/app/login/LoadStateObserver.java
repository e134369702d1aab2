/*
 * Chooses the next step after a sign-in error: start an anonymous login or show the login view
 * again.
 */
package app.login;

import app.signin.SignInErrorDialog;

import callbacks2.ResultListener;

import login.LoginView;

public final class LoadStateObserver implements ResultListener {
    public final LoginPresenter viewModel;

    public LoadStateObserver(LoginPresenter loginPresenter) {
        this.viewModel = loginPresenter;
    }

    @Override
    public final void onResult(Object obj) {
        LoginPresenter loginPresenter = this.viewModel;
        SignInErrorDialog.SignInErrorType errorType = (SignInErrorDialog.SignInErrorType) obj;
        // Without SSO enabled, or with no error type, the code always falls back to anonymous
        // login with the presenter's login callback.
        if (loginPresenter.isSsoEnabled() && errorType != null) {
            int ordinal = errorType.ordinal();
            // Ordinals 2 and 11 keep the user on the login view if one is attached; every other
            // type starts an anonymous login. Reordering the enum changes which types these are.
            if (ordinal != 2 && ordinal != 11) {
                loginPresenter.startAnonymousLogin(loginPresenter.loginCallback);
            } else {
                LoginView loginView = loginPresenter.loginView;
                if (loginView != null) {
                    loginView.showView();
                }
            }
        } else {
            loginPresenter.startAnonymousLogin(loginPresenter.loginCallback);
        }
    }
}
