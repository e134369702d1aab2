/*
 * Routes the integer outcome of an opt-in step. With opt-in enabled, 0 and any unknown value
 * continue the login, while 1 to 4 each open one consent dialog for the same credentials. With
 * opt-in disabled, only 0 continues and every other value does nothing.
 */
package app.login;

import app.recording2.RecordingUtils;

import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.ui.startup.SignInActivity;

import kotlin.jvm.functions.Function1;

import login.LoginResult;

public final class SignInResultHandler implements Function1 {
    public final SignInActivity activity;
    public final Credentials credentials;
    public final LoginResult loginResult;

    public SignInResultHandler(SignInActivity signInActivity, Credentials credentials, LoginResult loginResult) {
        this.activity = signInActivity;
        this.credentials = credentials;
        this.loginResult = loginResult;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SignInActivity signInActivity = this.activity;
        Credentials credentials = this.credentials;
        LoginResult loginResult = this.loginResult;
        Integer num = (Integer) obj;
        if (signInActivity.optInConfig.getValue().isOptInEnabled()) {
            // For example, with opt-in enabled, 3 calls openOptInSkoDialog and 7 falls to default
            // and continues the login.
            switch (num.intValue()) {
                case 0:
                    signInActivity.continueLoginAfterOptInCheck(loginResult, credentials);
                    break;
                case 1:
                    RecordingUtils.openTermsDialog(signInActivity, credentials);
                    break;
                case 2:
                    RecordingUtils.openRecommendationsDialog(signInActivity, credentials);
                    break;
                case 3:
                    RecordingUtils.openOptInSkoDialog(signInActivity, credentials);
                    break;
                case 4:
                    RecordingUtils.openOptInReplayDialog(signInActivity, credentials);
                    break;
                default:
                    signInActivity.continueLoginAfterOptInCheck(loginResult, credentials);
                    break;
            }
        } else if (num.intValue() == 0) {
            signInActivity.continueLoginAfterOptInCheck(loginResult, credentials);
        }
        return null;
    }
}
