/*
 * Receives login outcomes: success, a required opt-in, or an error Throwable.
 */
package login;

import login.LoginResult;

public interface LoginCallback {

    void onLoginSuccess(LoginResult result);

    void onOptInRequired(LoginResult result);

    void onError3(Throwable throwable);
}
