/*
 * Mutable holder passed to the view's showDevices, storing the managing host, the list of action
 * strings and a label.
 */
package app.devicemanagement;

import java.util.List;

import app.registration.ui.ManageDevicesHost;

public class ReplaceRequest {
    public ManageDevicesHost device;
    public List<String> items;
    public String label;

    /**
     * The label is filled from deviceName; DeviceUpdateRunnable passes the current device's id
     * there.
     */
    public ReplaceRequest(final Long _id, final ManageDevicesHost managable, final List<String> actions, final String deviceName) {
        this.device = managable;
        this.items = actions;
        this.label = deviceName;
    }
}
