/*
 * Result receiver for a successful device registration. It shows the registered toast and restarts
 * the fragment's registration task so the device list reloads.
 */
package app.devicemanagement;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import receivers.SuccessResultReceiver;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;

public class RegisterSuccessHandler extends SuccessResultReceiver {
    public final DeviceManagementFragment fragment;
    public final Context context;

    public RegisterSuccessHandler(
            DeviceManagementFragment fragment, Handler handler, Context context
    ) {
        super(handler);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onSuccess(Bundle b) {
        // The toast uses the context given at construction, so it still shows when the restart
        // below is skipped.
        CommonExtensionsKt.showToastResource(context, R.string.DEVICE_MANAGEMENT_REGISTER_MESSAGE);
        // Skipped once the fragment is destroyed, because onDestroy sets presenterHolder to null.
        if (fragment.presenterHolder != null) {
            fragment.presenterHolder.restart();
        }
    }
}
