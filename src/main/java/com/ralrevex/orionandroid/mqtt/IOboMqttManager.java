package com.ralrevex.orionandroid.mqtt;

import mqtt.MqttClientApi;

/**
 * The set-top box MQTT layer (the Koin single OboMqttManager): the broker connection and the EOS box
 * and local recordings controllers that talk over it.
 */
public interface IOboMqttManager {
    MqttClientApi getConnection();

    IEosBoxMqttController getEosBoxMqttController();

    ILdvrMqttController getLdvrRecordingsMqttController();
}
