/*
 * Shared, stateless PinResultListener whose onPinResult ignores its dialog argument and does
 * nothing.
 */
package app.norvaren;

import androidx.fragment.app.DialogFragment;

public final class NoOpListener implements PinResultListener {
   public static final NoOpListener INSTANCE;

   @Override
   public final void onPinResult(DialogFragment dialogFragment) {
      int flag = ParentalControlPinFragment.DEFAULT_FLAG;
   }

   static {
      // The single instance is created once, when the class loads.
      NoOpListener listener = new NoOpListener();
      INSTANCE = listener;
   }
}
