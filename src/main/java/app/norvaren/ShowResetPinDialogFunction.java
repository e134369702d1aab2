/*
 * Bound Kotlin function reference to the fragment's showResetPinDialog. Invoking it shows a
 * reset-PIN dialog, under its tag through the fragment's dialog manager. The reset button runs
 * ResetPinClickListener on the same fragment, and the cancel button has no listener. A missing
 * activity skips the dialog, and Unit is returned either way.
 */
package app.norvaren;

import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.fragment.ops.HostActivity;

import com.ralrevex.orionandroid.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ShowResetPinDialogFunction extends FunctionReferenceImpl implements Function0 {
   @Override
   public Object invoke() {
      ParentalControlPinFragment fragment = (ParentalControlPinFragment)this.receiver;
      int flag = ParentalControlPinFragment.DEFAULT_FLAG;
      HostActivity activity = (HostActivity) fragment.getActivity();
      if(activity != null) {
         DialogFactory factory = new DialogFactory();
         String header = activity.getString(R.string.RESET_PIN);
         String description = activity.getString(R.string.RESET_PIN_DESCRIPTION);
         // Unlike the forgot-PIN dialog, this one binds a listener to its primary button.
         ModalDialog dialog = DialogFactory.createModalDialogDefaults(factory, "RESET_PIN_DIALOG", header, description, activity.getString(R.string.BUTTON_RESET), new ResetPinClickListener(fragment), activity.getString(R.string.BUTTON_CANCEL_CAPITALS), null, null, 192);
         fragment.dialogManager.getValue().showIfNotShown("RESET_PIN_DIALOG", activity.getHostFragmentManager(), dialog);
      }

      return Unit.INSTANCE;
   }

   public ShowResetPinDialogFunction(ParentalControlPinFragment fragment) {
      // The fragment passed here is the receiver that invoke casts back before using it.
      super(0, fragment, ParentalControlPinFragment.class, "showResetPinDialog", "showResetPinDialog()V", 0);
   }
}
