package com.ralrevex.orionandroid.xcore.impl.model;

/**
 * Lock state of a PIN or password, stored as value() in preferences.
 */
public enum CredentialsStatus {
    LOCKED,
    UNLOCKED;

    public String value() {
        return name();
    }
}
