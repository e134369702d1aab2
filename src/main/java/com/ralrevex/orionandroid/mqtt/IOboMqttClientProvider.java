package com.ralrevex.orionandroid.mqtt;

import com.google.gson.Gson;

/**
 * What the MQTT controllers share: the broker client (null while there is none), whether it is
 * connected, this client's id, the root of its topics and the Gson that reads the payloads.
 */
public interface IOboMqttClientProvider {
    IMqttClient getMqttClient();

    boolean isConnected();

    String getClientId();

    String getRootTopic();

    Gson getGson();
}
