/*
 * Receiver for verifying a given PIN in ParentalControlPinFragment. After the base callback runs,
 * success caches that PIN as the verification PIN and saves it if needed. Failure resets the
 * cached verification PIN to the initial one.
 */
package app.norvaren;

import app.fragment.ops.HostActivity;

import com.ralrevex.orionandroid.model.pin.PinVerificationError;

public final class PinVerificationCallback extends ParentalControlPinFragment.PinVerificationCallback {
   public final ParentalControlPinFragment outer;
   public final String pin;

   public PinVerificationCallback(ParentalControlPinFragment fragment, String pin, HostActivity activity) {
      // The qualified super call binds the inner base callback to this fragment.
      fragment.super(activity);
      this.outer = fragment;
      this.pin = pin;
   }

   @Override
   public void onPinVerificationError(PinVerificationError pinVerificationResult) {
      super.onPinVerificationError(pinVerificationResult);
      PinCache marker = (PinCache) this.outer.pinPreferences;
      marker.saveVerificationPin(marker.getInitialPin());
   }

   @Override
   public void onPinVerificationSuccess() {
      super.onPinVerificationSuccess();
      ((PinCache) this.outer.pinPreferences).saveVerificationPin(this.pin);
      this.outer.savePinIfNeeded();
   }
}
