package com.ralrevex.m4w.core.models;

/**
 * What the device posts to be let in: the app's name and the secret token the operator's platform
 * gave it (M4WBaseCore.authenticate).
 */
public class Secret {
    private String appName;
    private String token;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
