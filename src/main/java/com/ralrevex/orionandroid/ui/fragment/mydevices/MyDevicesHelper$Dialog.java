/*
 * Kinds of device-registration dialog, which MyDevicesHelper records by ordinal.
 */
package com.ralrevex.orionandroid.ui.fragment.mydevices;

public enum MyDevicesHelper$Dialog {
    DEVICE_UNREGISTERED,
    DEVICE_UNREGISTERED_DEVICE_LIMIT_REACHED,
    DEVICE_UNREGISTERED_ACTION_LIMIT_REACHED
}
