/*
 * On dialog cancel, reports code 1 to the fragment's countObserver when one is set.
 */
package app.devicemanagement;

import android.content.DialogInterface;

import callbacks2.ResultListener;

public final class RegistrationCancelListener implements DialogInterface.OnCancelListener {
    public final DeviceUnregisteredFragment fragment;

    public RegistrationCancelListener(DeviceUnregisteredFragment deviceUnregisteredFragment) {
        this.fragment = deviceUnregisteredFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DeviceUnregisteredFragment deviceUnregisteredFragment = this.fragment;
        ResultListener<Integer> countObserver = deviceUnregisteredFragment.countObserver;
        if (countObserver != null) {
            countObserver.onResult(Integer.valueOf(1));
        }
    }
}
