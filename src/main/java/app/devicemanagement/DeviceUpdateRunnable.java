/*
 * Runnable that pushes one DeviceRegistration2 snapshot into the presenter's view. It sets the
 * current and maximum device counts first, then shows the device list as passed through
 * markCurrentDevice. It builds a ReplaceRequest from the next device change, the presenter's
 * fragment, the available actions and the current device id.
 */
package app.devicemanagement;

import app.devicesupport.DeviceRegistration2;

public final class DeviceUpdateRunnable implements Runnable {

    public final DeviceManagementPresenter owner;
    public final DeviceRegistration2 deviceChange;

    public DeviceUpdateRunnable(DeviceManagementPresenter deviceManagementPresenter, DeviceRegistration2 deviceRegistration2) {
        this.owner = deviceManagementPresenter;
        this.deviceChange = deviceRegistration2;
    }

    @Override
    public final void run() {
        DeviceManagementPresenter ownerInstance = this.owner;
        DeviceRegistration2 deviceRegistration = this.deviceChange;
        ownerInstance.view.setDeviceCounts(deviceRegistration.getCurrentRegisteredDevices(), deviceRegistration.getMaxRegisteredDevices());
        // The id of the current device from deviceRepository becomes the ReplaceRequest's label.
        ownerInstance.view.showDevices(ownerInstance.markCurrentDevice(deviceRegistration.getDevices()), new ReplaceRequest(deviceRegistration.getNextDeviceChange(), ownerInstance.fragment, deviceRegistration.getAvailableActions(), ownerInstance.deviceRepository.getValue().getId()));
    }
}
