package com.ralrevex.orionandroid.model;

/**
 * The play state a heartbeat reports (HeartbeatTask sends PLAYING).
 */
public enum PlayState {
    PLAYING("playing");

    private final String value;

    PlayState(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
