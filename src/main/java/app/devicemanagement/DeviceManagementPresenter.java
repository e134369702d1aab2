/*
 * Subscriber that turns each DeviceRegistration2 result into a DeviceManagementSavedState, then
 * updates the view on the main thread through a posted DeviceUpdateRunnable. The saved state is
 * what the fragment writes out and later restores; updateReplaceDialogState replaces it with a
 * copy carrying a new replace-dialog entry. markCurrentDevice flags the list entry that matches
 * this handset's model.
 */
package app.devicemanagement;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.devices.MyDevicesManager;
import app.devicesupport.DeviceRegistration2;
import navigation.Host;
import app.registration.ui.ManageDevicesHost;
import app.task.Subscriber;

import com.ralrevex.orionandroid.model.mydevicehelper.IDevice;
import com.ralrevex.orionandroid.ui.devicemanagment.DeviceManagementView;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagementPresenter implements Subscriber {
    public final ff0.c_2<Host> deviceRepository = lh0.b_2.B(Host.class, null, null, 6);
    public final ff0.c_2<MyDevicesManager> modelRepository;

    public final DeviceManagementView view;
    public final ManageDevicesHost fragment;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first result arrives.
     */
    public DeviceManagementSavedState savedState = null;

    public DeviceManagementPresenter(
            DeviceManagementView view, ff0.c_2<MyDevicesManager> settingsRepository, ManageDevicesHost host
    ) {
        this.view = view;
        fragment = host;
        modelRepository = settingsRepository;
    }

    /**
     * Works on a copy of the list, but the elements are the same objects, so setIsCurrent also
     * changes the entry in the caller's list. indexOf relies on IDevice.Impl's equals. When no
     * entry matches, the index is -1 and the copy is returned unchanged.
     */
    public final List<IDevice.Impl> markCurrentDevice(List<IDevice.Impl> models) {
        List<IDevice.Impl> result = new ArrayList<>(models);
        int pos = result.indexOf(modelRepository.getValue().findDevice(Build.MODEL, false));
        if (pos >= 0) {
            IDevice.Impl impl = result.get(pos);
            impl.setIsCurrent(true);
            result.set(pos, impl);
        }
        return result;
    }

    @Override
    public void onResult(Object result) {
        DeviceRegistration2 registration = (DeviceRegistration2) result;
        // The dialog slot is null here, so a reload drops any replace-dialog entry recorded
        // earlier.
        savedState =
                new DeviceManagementSavedState(
                        registration.getDevices(),
                        registration.getCurrentRegisteredDevices(),
                        registration.getMaxRegisteredDevices(),
                        registration.getNextDeviceChange(),
                        registration.getAvailableActions(),
                        null
                );
        // The view work is posted to the main looper instead of running on the caller's thread.
        mainHandler.post(new DeviceUpdateRunnable(this, registration));
    }

    @Override
    public void onError(Throwable throwable) {
    }

    /**
     * Does nothing while savedState is null.
     */
    public void updateReplaceDialogState(ReplaceDialogState state) {
        DeviceManagementSavedState savedState = this.savedState;
        this.savedState =
                savedState == null
                        ? null
                        : new DeviceManagementSavedState(
                                savedState.devicesList,
                                savedState.currentRegisteredDevices,
                                savedState.maxRegisteredDevices,
                                savedState.nextDeviceChange,
                                savedState.allowedActions,
                                state
                        );
    }
}
