package com.ralrevex.orionandroid.componentprovider.boxes.hzn;

/**
 * Turns the name a box announces on the network into its device id.
 */
public interface IBoxDeviceIdCorrector {

    String correct(String friendlyName);
}
