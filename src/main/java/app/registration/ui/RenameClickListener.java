/*
 * Button handler for the invalid-name dialogs that DeviceRenamer opens; clicking asks the host
 * DeviceManagementFragment to confirm replacing the device identified by deviceId, passing the
 * name the user typed.
 */
package app.registration.ui;

import android.view.View;

import app.devicemanagement.DeviceManagementFragment;

import com.dynatrace.android.callback.Callback;

public final class RenameClickListener implements View.OnClickListener {
    public final DeviceRenamer owner;
    public final String deviceName;

    public RenameClickListener(DeviceRenamer deviceRenamer, String str) {
        this.owner = deviceRenamer;
        this.deviceName = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DeviceRenamer deviceRenamer = this.owner;
        String str = this.deviceName;
        Callback.onClick_ENTER(view);
        // deviceIndicator is cast to DeviceManagementFragment, so any other ManageDevicesHost
        // throws ClassCastException here.
        try {
            rf0.Intrinsics.C(deviceRenamer, "this$0");
            rf0.Intrinsics.C(str, "$deviceName");
            ((DeviceManagementFragment) deviceRenamer.deviceIndicator).showReplaceConfirm(deviceRenamer.deviceId, str);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
