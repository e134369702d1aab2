/*
 * Handles the server time fetched during credentials login. A time is stored in settings as the
 * last seen time. A null time becomes an IOException that goes to the credentials listener's
 * failure handler with the saved result and username.
 */
package app.login;

import login.LoginResult;

import callbacks2.ResultListener;

import java.io.IOException;

public final class ServerTimeObserver implements ResultListener {
    public final LoginPresenter.CredentialsLoginListener flow;
    public final LoginResult callback;
    public final String username;

    public ServerTimeObserver(LoginPresenter.CredentialsLoginListener credentialsLoginListener, LoginResult loginResult, String str) {
        this.flow = credentialsLoginListener;
        this.callback = loginResult;
        this.username = str;
    }

    @Override
    public final void onResult(Object obj) {
        LoginPresenter.CredentialsLoginListener credentialsLoginListener = this.flow;
        LoginResult callback = this.callback;
        String username = this.username;
        Long time = (Long) obj;
        // Only null counts as failure; a time of 0 is still stored.
        if (time != null) {
            credentialsLoginListener.this$0.settingsSharedPreferences.setLastSeenTime(time.longValue());
        } else {
            credentialsLoginListener.handleCredentialsFailure(new IOException("can't get server time"), callback, username);
        }
    }
}
