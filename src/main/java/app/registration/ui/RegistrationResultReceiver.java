/*
 * Turns the outcome of a registration started by NameValidationAction into a follow-up dialog. z,
 * which receives an Exception, and v, which receives a Bundle, both hide the progress, call
 * finishRegistration and show an error or a done dialog naming the device. The buttons of those
 * dialogs report codes back through setDialogResult; A ignores its Bundle.
 */
package app.registration.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import com.ralrevex.orionandroid.R;

import app.dialog.ModalDialog;
import app.dialog4.DialogContent;
import ui.dialog.DialogController;

public final class RegistrationResultReceiver extends p4.g {
    public final Context context;
    /**
     * Holds the device name passed by NameValidationAction and is inserted into both dialog
     * messages.
     */
    public final String deviceId;
    public final DialogController dialogFacade;
    public final androidx.fragment.app.FragmentManager fragmentManager;
    public final RegistrationDialog registrationDialog;

    public RegistrationResultReceiver(RegistrationDialog registrationDialog2, String str, DialogController dialogController, androidx.fragment.app.FragmentManager fragmentManager2, Context context2) {
        // new Handler() binds to the calling thread's Looper, so the receiver must be built on a
        // thread that has one.
        super(new Handler());
        rf0.Intrinsics.C(registrationDialog2, "registrationDialog");
        rf0.Intrinsics.C(dialogController, "dialogFacade");
        rf0.Intrinsics.C(context2, "context");
        this.registrationDialog = registrationDialog2;
        this.deviceId = str;
        this.dialogFacade = dialogController;
        this.fragmentManager = fragmentManager2;
        this.context = context2;
    }

    @Override // p4.g
    public void z(Exception exc) {
        this.registrationDialog.hideProgress();
        androidx.fragment.app.FragmentManager manager = this.fragmentManager;
        // Without a FragmentManager, neither finishRegistration nor the error dialog runs; only
        // the progress is hidden.
        if (manager != null) {
            Resources resources = this.context.getResources();
            ModalDialog create = ModalDialog.factory.create(new DialogContent(resources.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_WITH_ERROR_HEADER), resources.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_WITH_ERROR_MESSAGE, this.deviceId), resources.getString(R.string.BUTTON_OK), null, null, "DEVICE_REGISTRATION_ERROR_DIALOG", 24));
            // Its OK button reports 2 to the registration dialog.
            create.primaryListener = new RetryClickListener(this);
            this.registrationDialog.finishRegistration();
            this.dialogFacade.showIfNotShown("DEVICE_REGISTRATION_ERROR_DIALOG", manager, create);
        }
    }

    @Override // p4.g
    public void A(Bundle bundle) {
    }

    @Override // p4.g
    public void v(Bundle bundle) {
        this.registrationDialog.hideProgress();
        androidx.fragment.app.FragmentManager manager = this.fragmentManager;
        if (manager != null) {
            Resources resources = this.context.getResources();
            ModalDialog create = ModalDialog.factory.create(new DialogContent(resources.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_HEADER), resources.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_MESSAGE, this.deviceId), resources.getString(R.string.BUTTON_OK), null, null, "DEVICE_REGISTRATION_DONE_DIALOG", 24));
            // OK and cancel both report 3.
            create.primaryListener = new DismissClickListener(this);
            create.cancelListener2 = new CancelListener(this);
            // finishRegistration runs before the done dialog is shown, in the same order as in z.
            this.registrationDialog.finishRegistration();
            this.dialogFacade.showIfNotShown("DEVICE_REGISTRATION_DONE_DIALOG", manager, create);
        }
    }
}
