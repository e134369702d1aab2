package com.ralrevex.orionandroid.mqtt;

/**
 * The broker connection as the MQTT controllers use it: topic subscriptions whose messages go to a
 * listener, and messages published to a topic.
 */
public interface IMqttClient {
    void subscribeToTopic(String topic, int qos, IOnMessageReceivedListener listener);

    void unsubscribeFromTopic(String topic);

    void publishMessage(String topic, String message, int qos, boolean retained);
}
