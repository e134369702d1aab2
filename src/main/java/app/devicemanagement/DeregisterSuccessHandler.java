/*
 * Result receiver run when a device de-registration succeeds. It reports the device name through
 * the fragment's TrackingReporter, shows a toast, and restarts the fragment's registration task so
 * the device list reloads.
 */
package app.devicemanagement;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import receivers.SuccessResultReceiver;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;

public class DeregisterSuccessHandler extends SuccessResultReceiver {
    public final DeviceManagementFragment fragment;
    public final String deviceName;
    public final Context context;

    public DeregisterSuccessHandler(
            DeviceManagementFragment fragment, Handler handler, String deviceName, Context context
    ) {
        super(handler);
        this.fragment = fragment;
        this.deviceName = deviceName;
        this.context = context;
    }

    @Override
    public void onSuccess(Bundle b) {
        // These two steps come before the null check below, so the report and the toast still
        // happen after the fragment has been destroyed.
        fragment.deviceRepository.getValue().reportTag(deviceName);
        CommonExtensionsKt.showToastResource(
                context, R.string.DEVICE_MANAGEMENT_DEVICE_DE_REGISTERED);
        // Skipped once the fragment is destroyed, because onDestroy sets presenterHolder to null.
        if (fragment.presenterHolder != null) {
            fragment.presenterHolder.restart();
        }
    }
}
