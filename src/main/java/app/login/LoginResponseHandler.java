/*
 * Maps an integer code from the anonymous session flow to the next login step. When signed in, it
 * turns on subtitles, opens the terms, recommendations or opt-in dialog for codes 1 to 4, and
 * finishes the login for other codes. When not signed in, only code 0 finishes it. Every path ends
 * by telling the SSO tracker that playing is on.
 */
package app.login;

import app.fragment.ops.HostActivity;

import app.recording2.RecordingUtils;

import app.functional2.l;

public final class LoginResponseHandler implements l {
    public final LoginPresenter.AnonymousSessionCallback retryHandler;

    public LoginResponseHandler(LoginPresenter.AnonymousSessionCallback anonymousSessionCallback) {
        this.retryHandler = anonymousSessionCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        // this$0 is the presenter that encloses the callback; its fragment is cast to HostActivity
        // for each dialog, and the dialogs use the callback's credentials.
        LoginPresenter loginPresenter = this.retryHandler.this$0;
        Integer result = (Integer) obj;
        // Opening a dialog turns loading off, while finishLogin leaves the loading flag to that
        // method.
        if (loginPresenter.sessionHolder.isSignedIn()) {
            loginPresenter.settingsSharedPreferences.setSubtitlesEnabled(true);
            switch (result.intValue()) {
                case 1:
                    RecordingUtils.openTermsDialog((HostActivity) loginPresenter.fragment, this.retryHandler.credentials);
                    loginPresenter.loadingLiveData.setValue(Boolean.valueOf(false));
                    break;
                case 2:
                    RecordingUtils.openRecommendationsDialog((HostActivity) loginPresenter.fragment, this.retryHandler.credentials);
                    loginPresenter.loadingLiveData.setValue(Boolean.valueOf(false));
                    break;
                case 3:
                    RecordingUtils.openOptInSkoDialog((HostActivity) loginPresenter.fragment, this.retryHandler.credentials);
                    loginPresenter.loadingLiveData.setValue(Boolean.valueOf(false));
                    break;
                case 4:
                    // Code 4 opens the replay opt-in dialog only while the settings report not
                    // signed in. Otherwise it falls through to finishLogin, so code 4 with
                    // settings signed in acts like the default case.
                    if (!loginPresenter.settingsSharedPreferences.isSignedIn()) {
                        RecordingUtils.openOptInReplayDialog((HostActivity) loginPresenter.fragment, this.retryHandler.credentials);
                        loginPresenter.loadingLiveData.setValue(Boolean.valueOf(false));
                        break;
                    }
                    LoginPresenter.finishLogin(loginPresenter, loginPresenter.fragment);
                    break;
                default:
                    LoginPresenter.finishLogin(loginPresenter, loginPresenter.fragment);
                    break;
            }
        } else if (result.intValue() == 0) {
            LoginPresenter.finishLogin(loginPresenter, loginPresenter.fragment);
        }
        // Runs on every path, including codes that were not handled.
        loginPresenter.ssoTracker.onPlayingChanged(true);
        return null;
    }
}
