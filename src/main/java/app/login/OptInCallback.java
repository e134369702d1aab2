/*
 * This observer forwards each LoginResult to the activity's login flow, passing the same
 * SignInActivity as both of the first two arguments.
 */
package app.login;

import app.viewmodel.Observer2;

import com.ralrevex.orionandroid.ui.startup.SignInActivity;

import login.LoginResult;

public final class OptInCallback implements Observer2 {
    public final SignInActivity activity;

    public OptInCallback(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override // app.viewmodel.Observer2
    public final void onChanged(Object obj) {
        SignInActivity signInActivity = this.activity;
        LoginResult loginResult = (LoginResult) obj;
        signInActivity.loginFlow.getValue().handleLoginResult(signInActivity, signInActivity, loginResult);
    }
}
