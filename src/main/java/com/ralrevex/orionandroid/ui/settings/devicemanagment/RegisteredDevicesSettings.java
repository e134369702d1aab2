package com.ralrevex.orionandroid.ui.settings.devicemanagment;

import com.ralrevex.orionandroid.ui.devicemanagment.adapter.DeviceAdapter;

import java.util.List;

/**
 * What the registered devices list may offer: the account's allowed device actions ("delete",
 * "replace") and where a row's register, replace or delete tap is sent.
 */
public class RegisteredDevicesSettings {
    private final List<String> allowedActions;
    private final DeviceAdapter.IDeviceIndicatorAction deviceDeRegisteredAction;

    public RegisteredDevicesSettings(final List<String> allowedActions,
                                     final DeviceAdapter.IDeviceIndicatorAction deviceDeRegisteredAction) {
        this.allowedActions = allowedActions;
        this.deviceDeRegisteredAction = deviceDeRegisteredAction;
    }

    public List<String> getAllowedActions() {
        return allowedActions;
    }

    public DeviceAdapter.IDeviceIndicatorAction getDeviceDeRegisteredAction() {
        return deviceDeRegisteredAction;
    }
}
