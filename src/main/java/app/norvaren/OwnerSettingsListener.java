/*
 * PinResultListener that hands the owning ParentalControlPinFragment's enteredPin to its host
 * callback once the PIN step ends.
 */
package app.norvaren;

import androidx.fragment.app.DialogFragment;

public final class OwnerSettingsListener implements PinResultListener {
   public final ParentalControlPinFragment owner;

   @Override
   public final void onPinResult(DialogFragment dialogFragment) {
      ParentalControlPinFragment fragment = this.owner;
      int flag = ParentalControlPinFragment.DEFAULT_FLAG;
      // The dialog argument is ignored. With no host set, nothing happens.
      PinInputCallback host = fragment.host;
      if (host != null) {
         host.onPinEntered(fragment.enteredPin);
      }
   }

   public OwnerSettingsListener(ParentalControlPinFragment fragment) {
      this.owner = fragment;
   }
}
