/*
 * Modal dialog keyed by one string, analyticsName, which is also what getAnalyticsName reports. On
 * attach it passes that key to the devices manager's disconnectDevice, and on detach to
 * forgetDevice. When its view is created it starts observing the device count and installs its
 * primary and cancel click listeners. The devices manager comes from a holder built in the
 * constructor around a RepositoryInitializer.
 */
package app.devicemanagement;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import callbacks2.ResultListener;
import app.devices.MyDevicesManager;
import app.dialog.ModalDialog;

public final class DeviceUnregisteredFragment extends ModalDialog {

    public String analyticsName;

    /**
     * A raw holder; getRepository casts its value to MyDevicesManager on every call.
     */
    public final ff0.c_2 repository;

    public ResultListener<Integer> countObserver;

    public final MyDevicesManager getRepository() {
        return (MyDevicesManager) this.repository.getValue();
    }

    @Override
    public String getAnalyticsName() {
        return this.analyticsName;
    }

    @Override
    public void setSubtitle(final String analyticsName) {
        this.analyticsName = analyticsName;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // setSubtitle has to run before attach for disconnectDevice and forgetDevice to receive
        // the same key.
        this.getRepository().disconnectDevice(this.analyticsName);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.getRepository().forgetDevice(this.analyticsName);
    }

    @Override
    public void onDialogViewCreated(View view, Bundle savedInstanceState) {
        super.onDialogViewCreated(view, savedInstanceState);
        this.countObserver = this.getRepository().observeDeviceCount();
        this.primaryListener = new RegistrationResultClickListener(this);
        this.cancelListener2 = new RegistrationCancelListener(this);
    }

    public DeviceUnregisteredFragment() {
        final ih0.a scope = getKoin().I;
        this.repository = nc0.a.k1(new RepositoryInitializer(scope, null, null));
        // Default name until setSubtitle replaces it. It also keys the disconnect and forget
        // calls.
        this.analyticsName = "DEVICE_UNREGISTERED_GENERAL";
    }
}
