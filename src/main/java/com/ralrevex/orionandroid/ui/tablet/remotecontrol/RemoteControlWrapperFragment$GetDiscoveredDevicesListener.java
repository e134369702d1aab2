package com.ralrevex.orionandroid.ui.tablet.remotecontrol;

import com.ralrevex.orionandroid.remote.BoxDevice;

import java.util.Set;

/** The activity that holds the boxes found on the local network. */
public interface RemoteControlWrapperFragment$GetDiscoveredDevicesListener {
    Set<BoxDevice> getDiscoveredDevices();
}
