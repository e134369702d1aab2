package com.ralrevex.orionandroid.mqtt;

/** Network recording changes (NdvrRecordingsMqttController). */
public interface INdvrRecordingsMqttController {
    void registerOnNdvrRecordingsUpdateListener(IOnNdvrRecordingsUpdateListener listener);

    void unregisterOnNdvrRecordingsUpdateListener(IOnNdvrRecordingsUpdateListener listener);
}
