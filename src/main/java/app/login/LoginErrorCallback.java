/*
 * Wraps a login callback. Errors go through the presenter's auth error handler and then reset the
 * loading flags, success goes through the presenter's shared success path, and opt-in requests
 * pass straight to the wrapped callback.
 */
package app.login;

import login.LoginResult;

import session2.SessionManager;

import login.LoginCallback;

public class LoginErrorCallback implements LoginCallback {
    public final LoginPresenter viewModel;
    public final LoginCallback callback;
    /**
     * This handler is cast to LoginErrorHandler when an error arrives, so any other implementation
     * fails there.
     */
    public final SessionManager.SessionHandler authCallback;

    public LoginErrorCallback(LoginPresenter loginPresenter, LoginCallback callback, SessionManager.SessionHandler authCallback) {
        this.viewModel = loginPresenter;
        this.callback = callback;
        this.authCallback = authCallback;
    }

    @Override
    public void onError3(Throwable error) {
        ((LoginErrorHandler) this.authCallback).handleAuthError(this.viewModel.fragment, error, this.viewModel.ssoErrorHandler, this.viewModel.ssoRetryListener, this.callback, this.viewModel);
        // After the error is handled, the credentials loading flag is set to false and the
        // anonymous loading flag to true.
        this.viewModel.loadingLiveData.setValue(Boolean.valueOf(false));
        this.viewModel.anonymousLoadingLiveData.setValue(Boolean.valueOf(true));
    }

    @Override
    public void onLoginSuccess(LoginResult result) {
        LoginPresenter.onLoginSuccess(this.viewModel, result, this.callback);
    }

    @Override
    public void onOptInRequired(LoginResult result) {
        this.callback.onOptInRequired(result);
    }
}
