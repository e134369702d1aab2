/*
 * Handles the integer result of a consent or opt-in check during login. For a purchased session,
 * codes 1 to 4 each open one dialog and clear the loading flag, while any other code shows loading
 * and runs a new LoginRunnable with the presenter's stored credentials. For an unpurchased session
 * only code 0 starts that login. Every path then tells the SSO tracker that playing stopped and
 * sets the retry LiveData to null.
 */
package app.login;

import app.fragment.ops.HostActivity;

import app.recording2.RecordingUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsentResultHandler implements Function1<Integer, Unit> {

    public final LoginPresenter.CredentialsCallback host;

    public ConsentResultHandler(LoginPresenter.CredentialsCallback host) {
        this.host = host;
    }

    @Override
    public final Unit invoke(Integer result) {
        if (host.loginPresenter.sessionHolder.isPurchased()) {
            // The Integer is unboxed here and again in the else branch, so a null result throws
            // before any dialog or login starts.
            switch (result) {
                case 1:
                    RecordingUtils.openTermsDialog((HostActivity) host.fragment, null);
                    host.loginPresenter.loadingLiveData.postValue(false);
                    break;
                case 2:
                    RecordingUtils.openRecommendationsDialog((HostActivity) host.fragment, null);
                    host.loginPresenter.loadingLiveData.postValue(false);
                    break;
                case 3:
                    RecordingUtils.openOptInSkoDialog((HostActivity) host.fragment, null);
                    host.loginPresenter.loadingLiveData.postValue(false);
                    break;
                case 4:
                    RecordingUtils.openOptInReplayDialog((HostActivity) host.fragment, null);
                    host.loginPresenter.loadingLiveData.postValue(false);
                    break;
                // Any code outside 1 to 4, including 0, means no dialog is needed, and login goes
                // ahead straight away.
                default:
                    host.loginPresenter.loadingLiveData.postValue(true);
                    host.loginPresenter.new LoginRunnable(host.fragment, null, host.loginPresenter.credentialsStore).run();
                    break;
            }
        } else if (result == 0) {
            host.loginPresenter.loadingLiveData.postValue(true);
            host.loginPresenter.new LoginRunnable(host.fragment, null, host.loginPresenter.credentialsStore).run();
        }
        host.loginPresenter.ssoTracker.onPlayingChanged(false);
        host.loginPresenter.retryLiveData.setValue(null);
        return null;
    }
}
