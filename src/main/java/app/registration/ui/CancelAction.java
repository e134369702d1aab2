/*
 * Click handler for the registration dialog's No button, installed through
 * RegistrationDialogFragment.setSecondaryButton; invoke takes the clicked View and returns
 * Unit.INSTANCE to fit the Function1 shape.
 */
package app.registration.ui;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelAction extends rf0.Lambda implements Function1 {
    public final RegistrationDialogFragment owner;

    public CancelAction(RegistrationDialogFragment registrationDialogFragment) {
        super(1);
        this.owner = registrationDialogFragment;
    }

    @Override
    public Object invoke(Object o) {
        rf0.Intrinsics.C((View) o, "it");
        // The No button calls dismiss(), then reports 1, as CancelDialogListener does on
        // cancel.
        this.owner.dismiss();
        this.owner.setDialogResult(1);
        return Unit.INSTANCE;
    }
}
