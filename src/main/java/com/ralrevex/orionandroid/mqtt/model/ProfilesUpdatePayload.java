package com.ralrevex.orionandroid.mqtt.model;

/** A "personalizationService" message: its action and the id of the client that made the change. */
public class ProfilesUpdatePayload {
    public String action;
    public String clientId;
}
