/*
 * Result listener that, when it fires, asks the presenter's clock source to fetch the server time
 * for the saved username.
 */
package app.login;

import login.LoginResult;

import callbacks2.ResultListener;

public final class ServerLoginObserver implements ResultListener {
    public final LoginPresenter.CredentialsLoginListener flow;
    public final LoginResult callback;
    public final String username;

    public ServerLoginObserver(LoginPresenter.CredentialsLoginListener credentialsLoginListener, LoginResult loginResult, String str) {
        this.flow = credentialsLoginListener;
        this.callback = loginResult;
        this.username = str;
    }

    @Override
    public final void onResult(Object obj) {
        LoginPresenter.CredentialsLoginListener credentialsLoginListener = this.flow;
        LoginResult callback = this.callback;
        String username = this.username;
        // The received object is ignored. A fetched time goes to ServerTimeObserver and a failure
        // to LoginErrorObserver, and both get the same listener, login result and username.
        credentialsLoginListener.this$0.clockSource.fetchTime(username, new ServerTimeObserver(credentialsLoginListener, callback, username), new LoginErrorObserver(credentialsLoginListener, callback, username));
    }
}
