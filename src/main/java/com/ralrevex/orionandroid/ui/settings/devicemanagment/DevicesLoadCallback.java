package com.ralrevex.orionandroid.ui.settings.devicemanagment;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesInfo;

/**
 * The device list for the registration dialog: a failed load (null) closes the dialog; otherwise
 * the content shows with the registered and allowed device counts.
 */
final class DevicesLoadCallback implements ISuccess<MyDevicesInfo> {
    private final RegistrationDialog dialog;
    private final Context context;

    DevicesLoadCallback(RegistrationDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void success(MyDevicesInfo info) {
        if (info == null) {
            dialog.dismiss();
            return;
        }
        RegistrationDialog.hideProgress(dialog);
        RegistrationDialog.showContent(dialog);
        ContentValues values = info.getInfo();
        if (values != null) {
            dialog.setMessage(context.getString(R.string.mydevices_list_usage,
                    values.getAsInteger("currentRegisteredDevices"), values.getAsInteger("maxRegisteredDevices")));
        }
    }
}
