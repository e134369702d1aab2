/*
 * Supplies the set of box devices discovered so far.
 */
package com.ralrevex.orionandroid.boxes;

import java.util.Set;

public interface IDiscoveredDevicesListener {
    Set<BoxDevice> getDiscoveredDevices();
}
