/*
 * Yes-button action of the registration dialog: it checks the length of the cleaned device name
 * against two bounds from MyDevicesManager and either opens the invalid-name dialog or starts
 * registration. The registration path shows the progress view and passes a
 * RegistrationResultReceiver's send method to showDeviceDialog; that receiver later hides the
 * progress and opens the done or error dialog.
 */
package app.registration.ui;

import android.content.Context;
import android.view.View;

import app.devices.MyDevicesManager;

import com.ralrevex.orionandroid.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NameValidationAction extends rf0.Lambda implements Function1 {
    public final RegistrationDialogFragment owner;
    public final Context context;

    public NameValidationAction(RegistrationDialogFragment registrationDialogFragment, Context context2) {
        super(1);
        this.owner = registrationDialogFragment;
        this.context = context2;
    }

    @Override
    public Object invoke(Object o) {
        rf0.Intrinsics.C((View) o, "it");
        // getDeviceName() passes the name through StringUtils.removeSupplementaryChars, so the
        // length checked is that of the cleaned name; a null result counts as length 0 and fails
        // the lower bound whenever getDeviceCount() is above 0.
        String name = this.owner.getDeviceName();
        int length;
        if (name == null) {
            length = 0;
        } else {
            length = name.length();
        }
        // Uses the same bounds and message resources as DeviceRenamer.onNameSubmitted.
        if (length < this.owner.getMyDevicesHelper().getDeviceCount()) {
            RegistrationDialogFragment.showInvalidNameDialog(this.owner, this.context, R.string.DEVICE_SEL_NAMING_BODY);
        } else if (length > this.owner.getMyDevicesHelper().getDeviceStatus()) {
            RegistrationDialogFragment.showInvalidNameDialog(this.owner, this.context, R.string.DEVICE_SEL_NAMING_BODY_MAX);
        } else {
            View progress = this.owner.progressView;
            if (progress != null && progress.getVisibility() != View.VISIBLE) {
                progress.setVisibility(View.VISIBLE);
            }
            RegistrationDialogFragment fragment = this.owner;
            Context context2 = this.context;
            String validDeviceName = fragment.getDeviceName();
            MyDevicesManager myDevicesHelper = fragment.getMyDevicesHelper();
            rf0.Intrinsics.checkNotNullExpressionValue(validDeviceName, "validDeviceName");
            myDevicesHelper.showDeviceDialog(context2, validDeviceName, fragment.isRegistrationFlow,
                    new RegistrationResultReceiver(fragment, validDeviceName, fragment.getViewModel(), fragment.getFragmentManager(), context2)::send);
        }
        return Unit.INSTANCE;
    }
}
