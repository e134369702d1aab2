/*
 * Defers a credential login as a Runnable; when run, it calls the presenter's loginWithCredentials
 * with the stored credentials and callback and a true flag.
 */
package app.login;

import com.ralrevex.orionandroid.model.creadential.Credentials;

import login.LoginCallback;

public final class CredentialsLoginRunnable implements Runnable {
    public final LoginPresenter presenter;
    public final Credentials credentials;
    public final LoginCallback callback;

    public CredentialsLoginRunnable(LoginPresenter loginPresenter, Credentials credentials, LoginCallback loginCallback) {
        this.presenter = loginPresenter;
        this.credentials = credentials;
        this.callback = loginCallback;
    }

    @Override
    public final void run() {
        this.presenter.loginWithCredentials(this.credentials, this.callback, true);
    }
}
