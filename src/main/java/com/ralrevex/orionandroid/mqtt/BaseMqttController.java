package com.ralrevex.orionandroid.mqtt;

/**
 * Base of the MQTT controllers: holds the client provider; the provider's client calls the hooks
 * after it connects and before it disconnects, and each controller takes or drops its topics there.
 */
public abstract class BaseMqttController {
    protected final IOboMqttClientProvider provider;

    protected BaseMqttController(IOboMqttClientProvider provider) {
        this.provider = provider;
    }

    public void onMqttClientConnected() {
    }

    public void onMqttClientPreDisconnect() {
    }
}
