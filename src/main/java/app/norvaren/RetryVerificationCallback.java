/*
 * Receiver whose success starts a second verification of the same PIN, with code 0, through the
 * fragment's verifyPin. Its own success does not call the base onPinVerificationSuccess, so only
 * the second request's receiver runs the base success handling.
 */
package app.norvaren;

import app.fragment.ops.HostActivity;

public final class RetryVerificationCallback extends ParentalControlPinFragment.PinVerificationCallback {
  public final ParentalControlPinFragment outer;
  public final String pin;

  @Override
  public void onPinVerificationSuccess() {
    final ParentalControlPinFragment parentalControlPinFragment = this.outer;
    final String pin = this.pin;

    // The activity is read before the second request and passed on as is, so it is null if the
    // fragment has detached.
    final HostActivity activity = (HostActivity) parentalControlPinFragment.getActivity();

    // The inner receiver saves the PIN and calls savePinIfNeeded. Errors are left to the base
    // PinVerificationCallback.
    parentalControlPinFragment.verifyPin(0, pin, parentalControlPinFragment.new PinVerificationCallback(activity){
      @Override
      public void onPinVerificationSuccess() {
        super.onPinVerificationSuccess();
        ((PinCache) parentalControlPinFragment.pinPreferences).saveVerificationPin(pin);
        parentalControlPinFragment.savePinIfNeeded();
      }
    });
  }

  public RetryVerificationCallback(ParentalControlPinFragment parentalControlPinFragment, String pin, HostActivity activity) {
    parentalControlPinFragment.super(activity);
    this.outer = parentalControlPinFragment;
    this.pin = pin;
  }
}
