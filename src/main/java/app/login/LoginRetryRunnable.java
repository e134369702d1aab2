/*
 * Runnable that retries a credentials login through the presenter with the saved credentials and
 * callback, passing true as the flag argument.
 */
package app.login;

import com.ralrevex.orionandroid.model.creadential.Credentials;

import login.LoginCallback;

public final class LoginRetryRunnable implements Runnable {
    public final LoginPresenter viewModel;
    public final Credentials credentials;
    public final LoginCallback loginCallback;

    public LoginRetryRunnable(LoginPresenter loginPresenter, Credentials credentials, LoginCallback loginCallback) {
        this.viewModel = loginPresenter;
        this.credentials = credentials;
        this.loginCallback = loginCallback;
    }

    @Override
    public final void run() {
        this.viewModel.loginWithCredentials(this.credentials, this.loginCallback, true);
    }
}
