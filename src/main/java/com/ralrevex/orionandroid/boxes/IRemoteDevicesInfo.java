/*
 * Exposes all known remote boxes and the box currently in use.
 */
package com.ralrevex.orionandroid.boxes;

import java.util.List;

public interface IRemoteDevicesInfo {
    List<BoxDevice> getAllRemoteDevices();
    BoxDevice getCurrentBox();
}
