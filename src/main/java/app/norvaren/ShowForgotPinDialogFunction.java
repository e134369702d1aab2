/*
 * Bound Kotlin function reference to the fragment's showForgotPinDialog, usable as a no-argument
 * function. Invoking it builds a dialog with only a close button, whose body is the forgot-PIN
 * message formatted with the customer-service telephone string. The dialog is shown under its tag
 * through the fragment's dialog manager. Nothing is shown when the fragment has no activity, and
 * Unit is returned either way.
 */
package app.norvaren;

import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.fragment.ops.HostActivity;

import com.ralrevex.orionandroid.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ShowForgotPinDialogFunction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        ParentalControlPinFragment fragment = (ParentalControlPinFragment) this.receiver;
        int flag = ParentalControlPinFragment.DEFAULT_FLAG;
        HostActivity activity = (HostActivity) fragment.getActivity();
        if (activity != null) {
            DialogFactory factory = new DialogFactory();
            String header = activity.getString(R.string.PARENTAL_CONTROL_FORGOT_PIN_MESSAGE_HEADER);
            String message = activity.getString(R.string.PARENTAL_CONTROL_FORGOT_PIN_MESSAGE_BODY);
            // The message string must need no more than the one format argument given here, or
            // String.format throws.
            ModalDialog dialog = DialogFactory.createModalDialogDefaults(factory, "PARENTAL_CONTROL_FORGOT_PIN_DIALOG", header,
                    String.format(message, activity.getString(R.string.PARENTAL_CONTROL_FORGOT_PIN_CUSTOMER_SERVICE_TEL)),
                    activity.getString(R.string.BUTTON_CLOSE_CAPS), null, null, null, null, 240);

            fragment.dialogManager.getValue().showIfNotShown("PARENTAL_CONTROL_FORGOT_PIN_DIALOG", activity.getHostFragmentManager(), dialog);
        }
        return Unit.INSTANCE;
    }

    public ShowForgotPinDialogFunction(ParentalControlPinFragment fragment) {
        // Arity 0 and the JVM signature describe a no-argument void method on the fragment class.
        // The fragment passed here becomes the receiver that invoke casts back.
        super(0, fragment, ParentalControlPinFragment.class, "showForgotPinDialog", "showForgotPinDialog()V", 0);
    }
}
