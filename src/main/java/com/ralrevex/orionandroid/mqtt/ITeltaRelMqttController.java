package com.ralrevex.orionandroid.mqtt;

/** Profile updates made on another client (TeltaRelMqttController). */
public interface ITeltaRelMqttController {
    void registerOnProfileUpdatedListener(IOnProfileUpdatedListener listener);

    void unregisterOnProfileUpdatedListener(IOnProfileUpdatedListener listener);
}
