/*
 * Reports the outcome of the registration that DeviceRenamer starts with registerDevice. z, which
 * takes an Exception, and v, which takes a Bundle, both reach the DeviceManagementFragment through
 * the ReplaceCallbackImpl cast of the owner's replaceCallback. Each dismisses the fragment's
 * progress and shows a message naming the device; v also restarts the fragment's presenterHolder,
 * and A takes no action of its own.
 */
package app.registration.ui;

import android.os.Bundle;
import android.os.Handler;

import com.ralrevex.orionandroid.R;

import app.devicemanagement.DeviceManagementFragment;

public final class RenameResultReceiver extends p4.g {
    public final DeviceRenamer owner;
    public final String deviceName;

    public RenameResultReceiver(DeviceRenamer deviceRenamer, String str, Handler handler) {
        // The Handler comes from DeviceRenamer, which creates it on the calling thread.
        super(handler);
        this.owner = deviceRenamer;
        this.deviceName = str;
    }

    @Override // p4.g
    public void z(Exception exc) {
        rf0.Intrinsics.C(exc, "exception");
        DeviceRenamer deviceRenamer = this.owner;
        String str = this.deviceName;
        DeviceRenamer.ReplaceCallback replaceCallback = deviceRenamer.replaceCallback;
        // This cast requires DeviceRenamer's replaceCallback to be a ReplaceCallbackImpl; any
        // other implementation throws ClassCastException.
        DeviceManagementFragment deviceManagementFragment = ((DeviceManagementFragment.ReplaceCallbackImpl) replaceCallback).fragment;
        deviceManagementFragment.dialogController.dismissProgress();
        DeviceManagementFragment.ReplaceCallbackImpl replaceCallbackImpl = (DeviceManagementFragment.ReplaceCallbackImpl) replaceCallback;
        replaceCallbackImpl.fragment.settingsRepository.getValue().showDeviceMessage(replaceCallbackImpl.activity, replaceCallbackImpl.fragment.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_WITH_ERROR_HEADER), replaceCallbackImpl.fragment.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_WITH_ERROR_MESSAGE, str), 0);
    }

    @Override // p4.g
    public void v(Bundle bundle) {
        rf0.Intrinsics.C(bundle, "resultData");
        DeviceRenamer deviceRenamer = this.owner;
        String str = this.deviceName;
        DeviceRenamer.ReplaceCallback replaceCallback = deviceRenamer.replaceCallback;
        DeviceManagementFragment deviceManagementFragment = ((DeviceManagementFragment.ReplaceCallbackImpl) replaceCallback).fragment;
        deviceManagementFragment.dialogController.dismissProgress();
        // presenterHolder.restart() runs only on success, after the progress is dismissed and
        // before the message is shown.
        deviceManagementFragment.presenterHolder.restart();
        DeviceManagementFragment.ReplaceCallbackImpl replaceCallbackImpl = (DeviceManagementFragment.ReplaceCallbackImpl) replaceCallback;
        // The last argument is 0 here and in z, while MyDevicesInfoCallback passes 1.
        replaceCallbackImpl.fragment.settingsRepository.getValue().showDeviceMessage(replaceCallbackImpl.activity, replaceCallbackImpl.fragment.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_HEADER), replaceCallbackImpl.fragment.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_MESSAGE, str), 0);
    }

    @Override // p4.g
    public void A(Bundle bundle) {
        rf0.Intrinsics.C(bundle, "resultData");
    }
}
