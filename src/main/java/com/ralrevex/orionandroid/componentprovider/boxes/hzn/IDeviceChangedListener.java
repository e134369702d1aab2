package com.ralrevex.orionandroid.componentprovider.boxes.hzn;

import com.ralrevex.orionandroid.model.boxes.hzn.HznBoxDetails;

import java.util.Set;

/**
 * Hears the set of HZN boxes found on the local network each time it changes.
 */
public interface IDeviceChangedListener {

    void onListDevicesChanged(Set<HznBoxDetails> activeDevices);
}
