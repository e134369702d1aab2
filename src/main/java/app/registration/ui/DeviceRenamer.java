/*
 * Validates a name typed for an existing device and either asks the user to fix it or starts
 * registration under that name. onNameSubmitted compares the name's length with two bounds read
 * from MyDevicesManager. A name outside them opens an invalid-name dialog whose button goes
 * through RenameClickListener to the host's replace confirmation. A name inside them goes to
 * registerDevice with a RenameResultReceiver, which later reports to the host through
 * replaceCallback.
 */
package app.registration.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.ralrevex.orionandroid.R;

import app.devices.MyDevicesManager;
import app.dialog.DialogFactory;
import ui.dialog.DialogController;

public final class DeviceRenamer implements DeviceNameCallback {
    public final DialogController dialogFacade;
    public final String deviceId;
    /**
     * Must be a DeviceManagementFragment at run time, since RenameClickListener casts it to that
     * type.
     */
    public final ManageDevicesHost deviceIndicator;
    public final androidx.fragment.app.FragmentActivity fragmentActivity;
    public final MyDevicesManager myDevicesHelper;
    /**
     * Must be a DeviceManagementFragment.ReplaceCallbackImpl, because RenameResultReceiver casts
     * it to reach the fragment and activity.
     */
    public final ReplaceCallback replaceCallback;

    public DeviceRenamer(DialogController dialogFacade2, MyDevicesManager myDevicesHelper2, ManageDevicesHost deviceConsumer, androidx.fragment.app.FragmentActivity fragmentActivity2, String str, ReplaceCallback replaceDeviceResultCallback) {
        rf0.Intrinsics.C(dialogFacade2, "dialogFacade");
        rf0.Intrinsics.C(myDevicesHelper2, "myDevicesHelper");
        rf0.Intrinsics.C(deviceConsumer, "deviceIndicator");
        rf0.Intrinsics.C(fragmentActivity2, "fragmentActivity");
        rf0.Intrinsics.C(str, "deviceId");
        rf0.Intrinsics.C(replaceDeviceResultCallback, "replaceDeviceResultCallback");
        this.dialogFacade = dialogFacade2;
        this.myDevicesHelper = myDevicesHelper2;
        this.deviceIndicator = deviceConsumer;
        this.fragmentActivity = fragmentActivity2;
        this.deviceId = str;
        this.replaceCallback = replaceDeviceResultCallback;
    }

    @Override // app.registration.ui.DeviceNameCallback
    public void onNameSubmitted(View view, String str) {
        rf0.Intrinsics.C(view, "view");
        rf0.Intrinsics.C(str, "deviceName");
        // Built once and shared by both invalid-name dialogs, so either one leads back to the
        // replace confirmation with the same name.
        RenameClickListener renameClickListener = new RenameClickListener(this, str);
        // The lower bound comes from getDeviceCount() and the upper from getDeviceStatus(); if
        // they return 3 and 20, a 2-character name takes this branch, a 21-character name the next
        // one, and 3 to 20 characters reach registration.
        if (str.length() < this.myDevicesHelper.getDeviceCount()) {
            DialogFactory dialogFactory = new DialogFactory();
            Context context = view.getContext();
            rf0.Intrinsics.checkNotNullExpressionValue(context, "view.context");
            androidx.fragment.app.DialogFragment createInvalidNameDialog = dialogFactory.createInvalidNameDialog(context, R.string.DEVICE_SEL_NAMING_BODY, renameClickListener);
            androidx.fragment.app.FragmentActivity hostActivity = this.fragmentActivity;
            this.dialogFacade.showDialog("DEVICE_REGISTRATION_INVALID_NAME_DIALOG", hostActivity.getSupportFragmentManager(), createInvalidNameDialog);
        } else if (str.length() > this.myDevicesHelper.getDeviceStatus()) {
            DialogFactory dialogFactory2 = new DialogFactory();
            Context context2 = view.getContext();
            rf0.Intrinsics.checkNotNullExpressionValue(context2, "view.context");
            androidx.fragment.app.DialogFragment createInvalidNameDialog2 = dialogFactory2.createInvalidNameDialog(context2, R.string.DEVICE_SEL_NAMING_BODY_MAX, renameClickListener);
            androidx.fragment.app.FragmentActivity hostActivity2 = this.fragmentActivity;
            this.dialogFacade.showDialog("DEVICE_REGISTRATION_INVALID_NAME_DIALOG", hostActivity2.getSupportFragmentManager(), createInvalidNameDialog2);
        } else {
            // new Handler() needs a Looper on the calling thread; results arrive in
            // RenameResultReceiver (its send is the ResultCallback).
            this.myDevicesHelper.registerDevice(this.fragmentActivity, str, this.deviceId, new RenameResultReceiver(this, str, new Handler())::send, false);
        }
    }

    /**
     * Declares no methods; it only types the callback, which RenameResultReceiver casts to
     * DeviceManagementFragment.ReplaceCallbackImpl.
     */
    public interface ReplaceCallback {
    }
}
