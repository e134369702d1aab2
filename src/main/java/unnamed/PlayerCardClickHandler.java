/*
 * Click handlers for a ReplaceDeviceDialog that return Unit. Variant 0 submits the dialog's
 * deviceName, with the clicked view, to its presenter. Variant 1 calls finishRegistration().
 */
package unnamed;

import android.view.View;

import app.registration.ui.DeviceNameCallback;
import app.registration.ui.ReplaceDeviceDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerCardClickHandler extends rf0.Lambda implements Function1 {

    public final int variant;
    public final Object owner;

    public PlayerCardClickHandler(int i, Object obj) {
        super(1);
        this.variant = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        String str;
        DeviceNameCallback deviceNameCallback;
        int i = this.variant;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                View view = (View) obj;
                rf0.Intrinsics.C(view, "view");
                ReplaceDeviceDialog replaceDeviceDialog = (ReplaceDeviceDialog) obj2;
                str = replaceDeviceDialog.deviceName;
                // Nothing happens unless both deviceName and presenter are non-null. Both are read
                // once into locals, so the call uses those values.
                if (str != null && (deviceNameCallback = replaceDeviceDialog.presenter) != null) {
                    deviceNameCallback.onNameSubmitted(view, str);
                }
                break;
            case 1:
                rf0.Intrinsics.C((View) obj, "it");
                ((ReplaceDeviceDialog) obj2).finishRegistration();
                break;
            default:
                // Any other variant throws a NullPointerException.
                throw null;
        }
        return Unit.INSTANCE;
    }
}
