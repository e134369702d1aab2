package com.ralrevex.orionandroid.model.cq5;

/**
 * Where location-validated playback is allowed: on every connection, or only on mobile data.
 * getType is the value of the CQ5 "connectionType" setting.
 */
public enum ConnectionType {
    ALL("all"),
    MOBILE("mobile");

    private final String type;

    ConnectionType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
