package unnamed;

import android.content.ContentValues;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesInfo;
import com.ralrevex.orionandroid.ui.fragment.mydevices.RegistrationDialog;

/**
 * The account's devices arrived for the registration dialog: the counts are kept and shown in the
 * message, and the content replaces the progress. A failed load (null) closes the dialog.
 */
public final class DevicesLoadCallback implements ISuccess<MyDevicesInfo> {

    private final RegistrationDialog dialog;

    public DevicesLoadCallback(RegistrationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void success(MyDevicesInfo info) {
        if (info == null) {
            dialog.dismiss();
            return;
        }
        dialog.hideProgress();
        dialog.showContent();
        ContentValues values = info.getInfo();
        if (values != null) {
            Integer current = RegistrationDialog.setCurrentDevices(dialog, values.getAsInteger("currentRegisteredDevices"));
            Integer max = RegistrationDialog.setMaxDevices(dialog, values.getAsInteger("maxRegisteredDevices"));
            dialog.setMessage(dialog.getContext().getString(R.string.mydevices_list_usage, current, max));
        }
    }
}
