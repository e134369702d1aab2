package app.settings;

/**
 * The typed accessors sit beside the generic putValue, getValue and remove, which work with a raw
 * String key.
 */
public interface SettingsStore {

    boolean isLoggedIn();

    long getExpiryTime();

    boolean isAdsEnabled();

    void setUserToken(String token);

    void setLoggedIn(boolean value);

    void setDeviceToken(String deviceToken);

    String getUserToken();

    /**
     * No getter shares this name; isAdsEnabled and isConsentGranted are separate reads.
     */
    void setAdsConsent(boolean consent);

    String getDeviceToken();

    boolean isSubtitlesEnabled();

    void setSubtitlesEnabled(boolean enabled);

    void setLanguageIndex(int index);

    boolean isAutoPlayEnabled();

    String getAccessToken();

    boolean isHdrEnabled();

    String getSessionId();

    void setExpiryTime(long time);

    /**
     * Spelled setAutoplayEnabled, while the getter is isAutoPlayEnabled; search for both
     * spellings.
     */
    void setAutoplayEnabled(boolean enabled);

    void setHdrEnabled(boolean enabled);

    void setAccessToken(String accessToken);

    void setSessionStart(long time);

    boolean isDolbyEnabled();

    void setSessionId(String sessionId);

    void setAutoSubtitleEnabled(boolean enabled);

    void setProfileName(String profileName);

    long getSessionStart();

    String getProfileName();

    String getPlaybackToken();

    void setBufferDuration(long duration);

    void setVersionCode(int versionCode);

    void setCacheSize(long size);

    void setPlaybackToken(String playbackToken);

    void setDolbyEnabled(boolean enabled);

    boolean isAutoSubtitleEnabled();

    int getLanguageIndex();

    void setAgeVerified(boolean verified);

    int getVersionCode();

    void setLaunchCount(int count);

    /**
     * The setter is setUserId, but the only user id getter is getCurrentUserId.
     */
    void setUserId(String userId);

    void setParentalLockEnabled(boolean enabled);

    long getBufferDuration();

    void setPinSet(boolean pinSet);

    boolean isAgeVerified();

    void setPinAttempts(int attempts);

    String getCurrentUserId();

    /**
     * The server time offset is stored as a String, not as a number.
     */
    void setServerTimeOffset(String offset);

    long getCacheSize();

    void setCurrentDeviceId(String deviceId);

    String getServerTimeOffset();

    /**
     * The parameter name gives the limit in seconds, while getWatchTimeLimit returns a plain long.
     */
    void setWatchTimeLimit(long limitSeconds);

    /**
     * A separate flag from setDownloadOnWifi; the interface keeps both.
     */
    void setWifiOnly(boolean wifiOnly);

    String getCurrentDeviceId();

    boolean isParentalLockEnabled();

    void setLastSyncTime(long time);

    boolean isOfflineDownloadAllowed();

    float getPlaybackRate();

    long getWatchTimeLimit();

    void setPreferredAudio(String language);

    void setPlaybackRate(float rate);

    int getLaunchCount();

    void setRegionCode(String regionCode);

    void setCountryCode(String countryCode);

    boolean isChromecastEnabled();

    void setContentLanguage(String language);

    long getLastSyncTime();

    long getLastFetchTime();

    boolean isPinSet();

    void setAudioLanguage(String audioLang);

    /**
     * Named setDisplayName but takes a deviceName parameter; getDeviceName is the only getter with
     * a similar name.
     */
    void setDisplayName(String deviceName);

    long getTokenExpiry();

    boolean isTrackingAllowed();

    long getOfflineCacheSize();

    void setDownloadOnWifi(boolean value);

    <T> void putValue(String key, T value);

    boolean isAdTrackingAllowed();

    boolean isConsentGranted();

    boolean isPersonalizedAdsEnabled();

    void setLastFetchTime(long time);

    int getPinAttempts();

    void setAppVersion(String appVersion);

    String getPreferredAudio();

    void setTrackingAllowed(boolean trackingAllowed);

    boolean isFingerprintEnabled();

    boolean isRemoteConfigFetched();

    void setEnvironment(String environment);

    void setServerUrl(String serverUrl);

    boolean isRemoteVolumeEnabled();

    boolean isOnboardingCompleted();

    void setBaseUrl(String baseUrl);

    String getRegionCode();

    String getCountryCode();

    float getBrightness();

    /**
     * The parameter is a timestamp, not a duration.
     */
    void setTokenExpiry(long expiryTimestamp);

    void setOfflineCacheSize(long offlineCacheSize);

    boolean isForceUpdateRequired();

    boolean isMaintenanceMode();

    boolean isRatingPromptShown();

    <T> T getValue(String key, T defaultValue);

    String getContentLanguage();

    String getAudioLanguage();

    int getAgeGroup();

    void setBiometricEnabled(boolean enabled);

    int getSignupPromptCount();

    boolean isKidsModeEnabled();

    long getLastSeenTime();

    String getDeviceName();

    String getClientId();

    String getAppVersion();

    /**
     * A separate flag from setPinSet, even though its parameter is named enabled.
     */
    void setPasscodeSet(boolean enabled);

    void setAgeGroup(int ageGroup);

    void setMarketCode(String marketCode);

    boolean isConsentPerformed();

    void setRemoteVolumeEnabled(boolean remoteVolumeEnabled);

    boolean isFirstLaunch();

    boolean isWifiOnly();

    void setSubscriptionTier(String tier);

    void setUserSegment(String segment);

    boolean isDownloadOnWifi();

    boolean isBiometricEnabled();

    void setKidsModeEnabled(boolean kidsModeEnabled);

    void setBrightness(float brightness);

    void setOauthToken(String oauthToken);

    long getLastLoginTime();

    String getEnvironment();

    boolean isPasscodeSet();

    void setAuthMethod(String authMethod);

    boolean isSoundEnabled();

    void setGeoLocationAllowed(boolean allowed);

    String getServerUrl();

    void setLastSeenTime(long time);

    String getBaseUrl();

    String getMarketCode();

    void setMaintenanceMode(boolean maintenanceMode);

    void setForceUpdateRequired(boolean forceUpdateRequired);

    void setLastLoginTime(long time);

    void setSignupPromptCount(int count);

    boolean isVibrationEnabled();

    void setCacheExpiry(long time);

    boolean isNotificationsAllowed();

    void setSessionExpiry(long expiry);

    int getReviewCount();

    boolean isAutoStartEnabled();

    int getTextSize();

    void remove(String key);

    String getSubscriptionTier();

    void setFeatureFlags(String flags);

    void setAppRatingTime(String ratingTime);

    long getCacheExpiry();

    void setNotificationsAllowed(boolean notificationsAllowed);

    void setFirstOpenTime(long time);

    void setReviewCount(int count);

    boolean isOptedIn();

    boolean isDarkModeEnabled();

    String getUserSegment();

    String getOauthToken();

    boolean isLiveStreamingEnabled();

    void setVibrationEnabled(boolean enabled);

    boolean isInstallTrackingEnabled();

    String getAuthMethod();

    void setAutoStartEnabled(boolean autoStartEnabled);

    String getFeatureFlags();

    String getAppRatingTime();

    int getLayoutMode();

    void setOptedIn(boolean optedIn);

    void setTextSize(int textSize);

    /**
     * No getter shares this name; content and audio languages have their own setters and getters.
     */
    void setLanguage(String languageName);

    void setOnboardingCompleted(boolean completed);

    boolean isGeoLocationAllowed();

    void setLiveMode(boolean liveMode);

    void setSessionTimeout(long time);

    String getPendingDeepLink();
}
