package com.ralrevex.orionandroid.ui.tablet.remotecontrol;

/** Told which box the user picked in the remote control wrapper. */
public interface RemoteControlWrapperFragment$OnRemoteDeviceSelectListener {
    void onRemoteDeviceSelect(String deviceIp);
}
