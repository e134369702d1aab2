package com.ralrevex.orionandroid.model.mydevicehelper;

/**
 * The device registration dialogs the app may have open.
 */
public enum Dialog {
    DEVICE_UNREGISTERED,
    DEVICE_UNREGISTERED_ACTION_LIMIT_REACHED,
    DEVICE_UNREGISTERED_DEVICE_LIMIT_REACHED
}
