package com.ralrevex.orionandroid.mqtt.model;

/** The sender of an MQTT message: this client's id. */
public class Source {
    public final String clientId;

    public Source(String clientId) {
        this.clientId = clientId;
    }
}
