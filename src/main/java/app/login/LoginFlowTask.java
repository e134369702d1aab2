/*
 * Runs the shared login step like AlternateLoginTask, then marks the SSO tracker not playing and
 * clears the retry value. LoginResultHandler runs it when the user is not signed in and the code
 * is 0.
 */
package app.login;

import android.app.Activity;

import auth.credentials.CredentialsStorage;

import com.ralrevex.orionandroid.model.creadential.Credentials;

public class LoginFlowTask extends LoginPresenter.LoginRunnable {
    public final LoginPresenter viewModel;

    public LoginFlowTask(LoginPresenter loginPresenter, Activity hostActivity, Credentials credentials, CredentialsStorage credentialsStorage) {
        loginPresenter.super(hostActivity, credentials, credentialsStorage);
        this.viewModel = loginPresenter;
    }

    @Override
    public void run() {
        super.run();
        this.viewModel.ssoTracker.onPlayingChanged(false);
        this.viewModel.retryLiveData.setValue(null);
    }
}
