/*
 * Receives the result of the device screen-lock authentication started in
 * PinBaseFragment.onViewCreated. A grant reports success and loads the saved PIN into the
 * fragment's pinValue. A refusal reports failure, turns both debug flags off and blanks the saved
 * PIN. Cancellation only reports a failure.
 */
package app.norvaren;

import android.app.Activity;

import app.auth.AuthListener;
import app.errors.text.AppUtils;

public class LockScreenPinCallback extends AuthListener {
  public final PinBaseFragment owner;

  @Override
  public void onAuthenticationCancelled() {
    // Cancellation is reported under a different label from the granted or refused result.
    owner.appSettings.getValue().reportAuthentication("Screen lock", "Failure");
  }

  @Override
  public Activity getActivity() {
    return owner.getActivity();
  }

  @Override
  public void onAuthenticationResult(boolean isGranted) {
    if (isGranted) {
      owner.appSettings.getValue().reportAuthentication("PIN dialog", "Success");
      owner.setPinValue(AppUtils.getPinValue(owner.pinStorage.getValue()));
      return;
    }
    owner.appSettings.getValue().reportAuthentication("PIN dialog", "Failure");
    // These are the same three steps as disablePinLock, without ending the flow or removing the
    // fragment.
    this.owner.credentialsStore.getValue().setDebugMode(false);
    this.owner.appSettings.getValue().setDebug(false);
    this.owner.pinStorage.getValue().saveSecret("com.ralrevex.orionandroid.fingerprint.PIN", "");
  }

  public LockScreenPinCallback(PinBaseFragment pinBaseFragment) {
    this.owner = pinBaseFragment;
  }
}
