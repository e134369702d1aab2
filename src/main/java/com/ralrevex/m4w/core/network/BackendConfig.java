package com.ralrevex.m4w.core.network;

/**
 * Where the Best of Web backend is: its base URL and API path (no leading '/', a trailing one),
 * the app name it knows the app by, the web player's base URL and the ads host. M4WBaseCore.init
 * checks each.
 */
public class BackendConfig {
    private final String baseUrl;
    private final String apiPath;
    private final String appName;
    private final String playerBaseUrl;
    private final String baseAdsHost;

    public BackendConfig(String baseUrl, String apiPath, String appName, String playerBaseUrl, String baseAdsHost) {
        this.baseUrl = baseUrl;
        this.apiPath = apiPath;
        this.appName = appName;
        this.playerBaseUrl = playerBaseUrl;
        this.baseAdsHost = baseAdsHost;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getApiPath() {
        return apiPath;
    }

    public String getAppName() {
        return appName;
    }

    public String getPlayerBaseUrl() {
        return playerBaseUrl;
    }

    public String getBaseAdsHost() {
        return baseAdsHost;
    }
}
