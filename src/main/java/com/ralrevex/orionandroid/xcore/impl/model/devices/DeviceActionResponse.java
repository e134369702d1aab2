package com.ralrevex.orionandroid.xcore.impl.model.devices;

/**
 * One allowed device action of the registration response: its name and its value (for example a
 * remaining count; "0" or empty means not allowed).
 */
public final class DeviceActionResponse {
    private final String actionName;
    private final String value;

    public DeviceActionResponse(String actionName, String value) {
        this.actionName = actionName;
        this.value = value;
    }

    public String getActionName() {
        return actionName;
    }

    public String getValue() {
        return value;
    }
}
