/*
 * Receives the fetched server time during SSO login. A value is stored as the last-seen time in
 * the presenter's settings preferences. null counts as a failure and goes to the SSO failure
 * handler with an IOException, the login callback and the login id.
 */
package app.login;

import callbacks2.ResultListener;

import java.io.IOException;

import login.LoginResult;

public final class ServerTimeCallback implements ResultListener<Long> {
    public final LoginPresenter.SsoLoginListener host;
    public final LoginResult callback;
    public final String loginId;

    public ServerTimeCallback(LoginPresenter.SsoLoginListener host, LoginResult callback, String loginId) {
        this.host = host;
        this.callback = callback;
        this.loginId = loginId;
    }

    @Override
    public final void onResult(Long serverTime) {
        if (serverTime != null) {
            this.host.loginPresenter.settingsSharedPreferences.setLastSeenTime(serverTime);
        } else {
            this.host.handleSsoFailure(new IOException("can't get server time"), this.callback, this.loginId);
        }
    }
}
