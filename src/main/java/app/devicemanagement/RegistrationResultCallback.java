/*
 * Handler-backed result callback for a device registration started from
 * MyDevicesRegistrationFragment. onStart shows the fragment's progress view. Success and error
 * both hide progress, dismiss the replace dialog and pop the replace fragment, then show a message
 * naming the device: the success texts with 3 or the error texts with 2.
 */
package app.devicemanagement;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.R;

import receivers.BaseCallback;

public class RegistrationResultCallback extends BaseCallback {
    public final FragmentActivity activity;
    public final String deviceName;
    public final MyDevicesRegistrationFragment replaceFragment;

    public RegistrationResultCallback(final MyDevicesRegistrationFragment fragment, final Handler handler,
                                      final FragmentActivity activity, final String deviceName) {
        super(handler);
        this.replaceFragment = fragment;
        this.activity = activity;
        this.deviceName = deviceName;
    }

    @Override
    public void onStart(final Bundle resultData) {
        if (this.replaceFragment.progressView != null) {
            this.replaceFragment.progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(final Bundle resultData) {
        this.replaceFragment.hideProgress();
        // Relies on progressDialog having been set by showReplaceDialog before the result arrives.
        this.replaceFragment.progressDialog.dismiss();
        MyDevicesRegistrationFragment.popReplaceFragment(this.replaceFragment);
        // The device name fills the message's format argument; 3 is the value passed for success
        // and 2 for error.
        this.replaceFragment.myDevicesManagerLazy.getValue().showDeviceMessage(this.activity, this.activity.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_HEADER), this.activity.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_MESSAGE, new Object[]{this.deviceName}), 3);
    }

    @Override
    public void onError(final Exception exception) {
        this.replaceFragment.hideProgress();
        this.replaceFragment.progressDialog.dismiss();
        MyDevicesRegistrationFragment.popReplaceFragment(this.replaceFragment);
        this.replaceFragment.myDevicesManagerLazy.getValue().showDeviceMessage(this.activity, this.activity.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_WITH_ERROR_HEADER), this.activity.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_WITH_ERROR_MESSAGE, new Object[]{this.deviceName}), 2);
    }
}
