package com.briridor.virtuososdk.internal.interfaces;

import java.net.URL;

/**
 * Every setter and clear method returns the settings object, so calls can be chained before
 * save().
 */
public interface IInternalBackplaneSettings {
    String getDeviceName();
    String getAccountName();
    String getAppVersion();
    String getSessionToken();
    long getLastSyncTime();
    boolean isRegistered();
    long getRegistrationTime();
    String getDeviceToken();
    /**
     * The retry limit is read as an int but set through setMaxRetries(long).
     */
    int getRetryLimit();
    long getRetryDelay();
    String getDeviceId();
    String getLicenseKey();
    String getLicenseSignature();
    URL getServerUrl();
    String getAppKey();
    String getUserId();
    long getPollInterval();
    int getBatchSize();
    String getUserAgent();
    boolean isDebugEnabled();
    boolean isEnabled();
    boolean isCellularAllowed();
    boolean isSessionActive();
    /**
     * The connect, read and write timeouts are longs; setTimeoutMillis has no matching getter.
     */
    long getConnectTimeout();
    long getReadTimeout();
    long getWriteTimeout();

    /**
     * save() and clear() return nothing, unlike the chainable setters.
     */
    void save();
    void clear();

    IInternalBackplaneSettings setDeviceName(String deviceName);
    IInternalBackplaneSettings setAccountName(String accountName);
    IInternalBackplaneSettings setAppVersion(String appVersion);
    IInternalBackplaneSettings setRegistrationTime(long registrationTime);
    IInternalBackplaneSettings setLastSyncTime(long lastSyncTime);
    IInternalBackplaneSettings setSessionToken(String sessionToken);
    IInternalBackplaneSettings setDeviceToken(String deviceToken);
    IInternalBackplaneSettings setRetryLimit(int retryLimit);
    IInternalBackplaneSettings setRetryDelay(long retryDelay);
    IInternalBackplaneSettings setServerUrl(URL serverUrl);
    IInternalBackplaneSettings setAppKey(String appKey);
    IInternalBackplaneSettings setUserId(final String userId);
    IInternalBackplaneSettings setMaxRetries(long maxRetries);
    IInternalBackplaneSettings setPollInterval(long pollInterval);
    IInternalBackplaneSettings setUserAgent(String userAgent);
    IInternalBackplaneSettings setEnabled(boolean enabled);
    IInternalBackplaneSettings setCellularAllowed(boolean cellularAllowed);
    IInternalBackplaneSettings setConnectTimeout(long connectTimeout);
    IInternalBackplaneSettings setReadTimeout(long readTimeout);
    IInternalBackplaneSettings setWriteTimeout(long writeTimeout);
    IInternalBackplaneSettings setTimeoutMillis(long timeoutMillis);
    IInternalBackplaneSettings setBatchSize(int batchSize);
    /**
     * clearSession, clearCredentials and clearAppKey are separate calls; reset() and clear() are
     * distinct from them.
     */
    IInternalBackplaneSettings clearSession();

    IInternalBackplaneSettings clearCredentials();

    IInternalBackplaneSettings clearAppKey();

    IInternalBackplaneSettings enableBackplane();
    IInternalBackplaneSettings disableBackplane();
    IInternalBackplaneSettings reset();
}
