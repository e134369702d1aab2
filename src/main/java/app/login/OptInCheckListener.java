/*
 * Decides how login goes on once the opt-in check returns a type code. For a purchased session,
 * codes 1 to 4 each open one dialog carrying the pending credentials. Code 0 or any other code
 * continues login with the stored callback and credentials. For an unpurchased session only 0
 * continues, and other codes do nothing.
 */
package app.login;

import app.fragment.ops.HostActivity;
import app.recording2.RecordingUtils;

import com.ralrevex.orionandroid.model.creadential.Credentials;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import login.LoginResult;

public final class OptInCheckListener implements Function1<Integer, Unit> {
  public final LoginPresenter2 presenter;
  public final Credentials credentials;
  public final LoginResult callback;

  public OptInCheckListener(LoginPresenter2 presenter, Credentials credentials, LoginResult callback){
    this.presenter = presenter;
    this.credentials = credentials;
    this.callback = callback;
  }
  @Override
  public final Unit invoke(Integer type) {
    // type is unboxed by both the switch and the comparison, so a null code throws.
    if (presenter.sessionConfig.isPurchased()) {
      switch (type){
        case 0:
          presenter.loginEvents.continueLoginAfterOptInCheck(callback, credentials);
          break;
        case 1:
          RecordingUtils.openTermsDialog((HostActivity) presenter.context, credentials);
          break;
        case 2:
          RecordingUtils.openRecommendationsDialog((HostActivity) presenter.context, credentials);
          break;
        case 3:
          RecordingUtils.openOptInSkoDialog((HostActivity) presenter.context, credentials);
          break;
        case 4:
          RecordingUtils.openOptInReplayDialog((HostActivity) presenter.context, credentials);
          break;
        default:
          presenter.loginEvents.continueLoginAfterOptInCheck(callback, credentials);
      }
    }  else if (type == 0) {
      presenter.loginEvents.continueLoginAfterOptInCheck(callback, credentials);
    }
    return null;
  }
}
