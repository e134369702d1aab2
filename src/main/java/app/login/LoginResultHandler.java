/*
 * Maps an integer code from the credentials flow to the next step for a given activity and
 * credentials. When signed in, codes 1 to 4 turn loading off and open a dialog, and any other code
 * turns loading on and runs AlternateLoginTask. When not signed in, code 0 turns loading on and
 * runs LoginFlowTask, and other codes do nothing.
 */
package app.login;

import app.fragment.ops.HostActivity;

import app.recording2.RecordingUtils;

import com.ralrevex.orionandroid.model.creadential.Credentials;


import app.functional2.l;

public final class LoginResultHandler implements l {
    public final androidx.fragment.app.FragmentActivity callback;
    public final Credentials credentials;
    public final LoginPresenter viewModel;

    public LoginResultHandler(LoginPresenter loginPresenter, androidx.fragment.app.FragmentActivity hostActivity, Credentials credentials) {
        this.viewModel = loginPresenter;
        this.callback = hostActivity;
        this.credentials = credentials;
    }

    @Override
    public final Object invoke(Object obj) {
        LoginPresenter loginPresenter = this.viewModel;
        androidx.fragment.app.FragmentActivity hostActivity = this.callback;
        Credentials credentials = this.credentials;
        Integer result = (Integer) obj;
        if (loginPresenter.sessionHolder.isSignedIn()) {
            // Subtitles are switched on for every signed-in result before the code is read.
            loginPresenter.settingsSharedPreferences.setSubtitlesEnabled(true);
            switch (result.intValue()) {
                case 1:
                    // Loading is turned off before each dialog opens, the opposite order to
                    // LoginResponseHandler.
                    loginPresenter.loadingLiveData.setValue(Boolean.valueOf(false));
                    RecordingUtils.openTermsDialog((HostActivity) hostActivity, credentials);
                    break;
                case 2:
                    loginPresenter.loadingLiveData.setValue(Boolean.valueOf(false));
                    RecordingUtils.openRecommendationsDialog((HostActivity) hostActivity, credentials);
                    break;
                case 3:
                    loginPresenter.loadingLiveData.setValue(Boolean.valueOf(false));
                    RecordingUtils.openOptInSkoDialog((HostActivity) hostActivity, credentials);
                    break;
                case 4:
                    loginPresenter.loadingLiveData.setValue(Boolean.valueOf(false));
                    RecordingUtils.openOptInReplayDialog((HostActivity) hostActivity, credentials);
                    break;
                default:
                    // Any other code, for example 0 or 5, shows loading and runs the alternate
                    // task at once on this thread; that task then clears the retry value.
                    loginPresenter.loadingLiveData.setValue(Boolean.valueOf(true));
                    new AlternateLoginTask(loginPresenter, hostActivity, credentials, loginPresenter.credentialsStore).run();
                    break;
            }
        } else if (result.intValue() == 0) {
            loginPresenter.loadingLiveData.setValue(Boolean.valueOf(true));
            new LoginFlowTask(loginPresenter, hostActivity, credentials, loginPresenter.credentialsStore).run();
        }
        return null;
    }
}
