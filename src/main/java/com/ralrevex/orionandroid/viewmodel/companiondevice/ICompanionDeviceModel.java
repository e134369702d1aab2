package com.ralrevex.orionandroid.viewmodel.companiondevice;

/**
 * The connected external device as the companion screens show it. Device type is "Mediabox" or
 * "Chromecast"; status is 0 online, 1 sleeping, 2 unknown, 3 waiting, 4 cold standby.
 */
public interface ICompanionDeviceModel {

    String getId();

    String getDeviceName();

    String getDeviceType();

    int getDeviceIcon();

    int getDeviceStatus();

    boolean isRemoteControlActionAvailable();

    boolean isVolumeControlActionAvailable();

    boolean isPowerControlActionAvailable();
}
