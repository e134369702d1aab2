package com.ralrevex.orionandroid.ui.tablet.remotecontrol;

/** Receives the key events of the remote control. */
public interface RemoteControlWrapperFragment$OnRemoteControlEventListener {
    void onRemoteControlEvent(int eventCode);
}
