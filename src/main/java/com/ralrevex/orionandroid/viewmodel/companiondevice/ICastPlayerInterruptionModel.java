package com.ralrevex.orionandroid.viewmodel.companiondevice;

/**
 * Why playback on the external device stopped: a reason code (0 message, 1 adult PIN, 2 device
 * unregistered, 3 action limit, 4 device limit), the message to show and the device's error code.
 */
public interface ICastPlayerInterruptionModel {

    int getReason();

    String getMessage();

    int getCode();
}
