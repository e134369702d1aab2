/*
 * Passes the outcome of a pin verification to the ResultCallback given at construction, for pin
 * entries handled in ChromeCastPlayer.prepare. Success is reported as the shared PinDismissed
 * instance, and a failure as a PinError that wraps the verification error. With a null callback,
 * both outcomes are dropped.
 */
package app.chromecast;

import app.companion.model.PinState;
import app.companion.model.ResultCallback;

import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver;
import com.ralrevex.orionandroid.model.pin.PinVerificationError;

public final class PinVerificationReceiver implements IPinVerificationResultReceiver {
  public final ResultCallback callback;

  public PinVerificationReceiver(final ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onPinVerificationSuccess() {
    final ResultCallback callback = this.callback;
    final PinState.PinFailure.PinDismissed result = PinState.PinFailure.PinDismissed.INSTANCE;
    if (callback != null) {
      callback.onResult(result);
    }
  }

  @Override
  public void onPinVerificationError(final PinVerificationError pinVerificationResult) {
    final ResultCallback callback = this.callback;
    if (callback != null) {
      final PinState.PinFailure.PinError result = new PinState.PinFailure.PinError(pinVerificationResult);
      callback.onResult(result);
    }
  }
}
