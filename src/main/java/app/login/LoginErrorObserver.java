/*
 * Result listener that takes an exception and passes it, with the saved login result and username,
 * to the credentials listener's failure handler.
 */
package app.login;

import login.LoginResult;

import callbacks2.ResultListener;

public final class LoginErrorObserver implements ResultListener {
    public final LoginPresenter.CredentialsLoginListener flow;
    public final LoginResult callback;
    public final String username;

    public LoginErrorObserver(LoginPresenter.CredentialsLoginListener credentialsLoginListener, LoginResult loginResult, String str) {
        this.flow = credentialsLoginListener;
        this.callback = loginResult;
        this.username = str;
    }

    @Override
    public final void onResult(Object obj) {
        LoginPresenter.CredentialsLoginListener credentialsLoginListener = this.flow;
        LoginResult callback = this.callback;
        // The result must be an Exception or the cast fails. ServerLoginObserver uses this class
        // as the failure branch of the server time fetch.
        credentialsLoginListener.handleCredentialsFailure((Exception) obj, callback, this.username);
    }
}
