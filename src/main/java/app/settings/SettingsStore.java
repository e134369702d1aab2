/*
 * Declares getters and setters for application settings: sign-in and session state, tokens and
 * ids, playback, subtitle and audio options, ads and tracking consent, device details, and
 * assorted times and counters. It also offers generic keyed access through putValue, getValue and
 * remove. Every member is abstract, so storage, defaults and units are decided by the implementing
 * class.
 */
package app.settings;

public interface SettingsStore {

    /**
     * Separate from isSignedIn and isSessionActive; the interface defines no link between the
     * three, and setLoggedIn is the only setter among them.
     */
    boolean isLoggedIn();

    /**
     * Returned as a long, like other time values here such as getSessionStart and
     * getSubscriptionExpiry; the unit is left to the implementer.
     */
    long getExpiryTime();

    boolean isAdsEnabled();

    void setTheme(String value);

    void setLoggedIn(boolean value);

    /** Marks use without an account, as when the sign-in is cancelled. */
    void setAnonymousLogin(boolean value);

    boolean isSessionActive();

    void setNotificationsEnabled(boolean value);

    void setDeviceToken(String deviceToken);

    String getUserToken();

    void setAdsConsent(boolean consent);

    String getRegion();

    boolean isAutoplayEnabled();

    void setSubtitlesEnabled(boolean enabled);

    void setPlaybackQuality(int value);

    boolean isOfflineMode();

    String getPlayerLinearSubsKey();

    boolean isPersonalizedAds();

    String getSessionId();

    void setUpdateInterval(long value);

    void setDebugMode(boolean value);

    void setHdrEnabled(boolean enabled);

    void setAccessToken(String accessToken);

    /**
     * Counterpart of getSessionStart; both use long.
     */
    void setSessionStart(long time);

    boolean isDolbyEnabled();

    void setProfileId(String value);

    void setAnalyticsEnabled(boolean value);

    void setPartnerId(String value);

    long getSessionStart();

    long getAutoplayDelay();

    String getProfileName();

    String getPlaybackToken();

    void setBufferDuration(long duration);

    void setVolumeLevel(int value);

    void setCacheSize(long size);

    void setEmail(String value);

    void setDarkMode(boolean value);

    boolean isAutoSubtitleEnabled();

    int getLanguageIndex();

    void setHapticFeedback(boolean value);

    int getVersionCode();

    /**
     * Takes an int, the same type that getRetryCount returns.
     */
    void setRetryCountValue(int value);

    void setUserId(String userId);

    void setTutorialShown(boolean value);

    long getCacheTimestamp();

    void setSkipIntroEnabled(boolean value);

    boolean isAgeVerified();

    void setMaxBitrate(int value);

    String getCurrentUserId();

    void setRegionCodeAlt(String value);

    long getMaxBitrate();

    void setCurrentDeviceId(String deviceId);

    long getServerTimeOffset();

    void setWatchTimeLimit(long limitSeconds);

    void setWifiOnly(boolean wifiOnly);

    String getOauthState();

    boolean isParentalLockEnabled();

    void setLastSyncTime(long time);

    boolean isTabletMode();

    /**
     * getPlaybackRate and setPlaybackSpeed are separate members that both use float.
     */
    float getPlaybackRate();

    long getWatchTime();

    void setPreferredAudio(String language);

    void setPlaybackSpeed(float value);

    int getLaunchCount();

    void setRegionCode(String regionCode);

    void setCountryCode(String countryCode);

    boolean isChromecastEnabled();

    void setCustomerId(String value);

    long getFirstInstallTime();

    long getLastFetchTime();

    boolean isPinSet();

    void setSegmentId(String value);

    void setDisplayName(String deviceName);

    long getPlayedSeconds();

    boolean isTrackingEnabled();

    long getOfflineBytes();

    void setPipEnabled(boolean value);

    <T> void putValue(String key, T value);

    boolean isAdTrackingAllowed();

    boolean isKidsMode();

    boolean isCastAvailable();

    void setAdBreakTime(long value);

    int getPinAttempts();

    void setAppVersion(String appVersion);

    String getAppVersionName();

    void setSyncEnabled(boolean value);

    boolean isAdsConsentGiven();

    boolean isOnboarded();

    void setTimezone(String value);

    void setServerUrl(String serverUrl);

    boolean isRemoteConfigLoaded();

    boolean isOfflineEnabled();

    void setBaseUrl(String baseUrl);

    String getDeviceModel();

    String getBrand();

    float getVolume();

    void setResumeTime(long value);

    void setSyncInterval(long value);

    boolean isCarrierBilling();

    boolean isInstallTracked();

    boolean isRatingPromptShown();

    <T> T getValue(String key, T defaultValue);

    String getContentLanguage();

    String getAudioLanguage();

    int getAgeGroup();

    void setEncryptionEnabled(boolean value);

    int getRetryCount();

    boolean isAutoUpdateEnabled();

    long getSubscriptionExpiry();

    String getDeviceName();

    String getClientId();

    String getHomeScreen();

    void setSplashShown(boolean value);

    void setLayoutMode(int value);

    void setMarketCode(String marketCode);

    boolean isSignedIn();

    void setNightMode(boolean value);

    boolean isFirstLaunch();

    boolean isVerified();

    void setLocale(String value);

    void setPlayerSkin(String value);

    boolean isDownloadOnWifi();

    boolean isBiometricEnabled();

    void setSoundEnabled(boolean value);

    void setBrightness(float brightness);

    void setLastQuery(String value);

    long getInstallId();

    String getEnvironment();

    boolean isGeoBlocked();

    void setCampaignId(String value);

    boolean isConsentShown();

    void setAutoSubtitles(boolean value);

    String getDeviceId();

    void setLastSeenTime(long time);

    String getStoreRegion();

    String getPlatform();

    void setHapticsOn(boolean value);

    void setSecureMode(boolean value);

    void setLastRunTime(long value);

    void setAgeLimit(int value);

    boolean isRooted();

    void setSplashDuration(long value);

    boolean isSubtitleOn();

    int getOsVersion();

    boolean isTrialActive();

    int getPreviousPosition();

    /**
     * Takes a String key, the same key type that putValue and getValue use.
     */
    void remove(String key);

    String getStoredSecret();

    void setTrackingId(String value);

    void setRegistrationId(String value);

    void setRememberMe(boolean value);

    void setFirstOpenTime(long time);

    void setAspectRatio(int value);

    boolean isOptedIn();

    boolean isDownloaded();

    String getUserSegment();

    String getLastError();

    boolean isDeveloperMode();

    void setFullscreenAllowed(boolean value);

    boolean isUpdateAvailable();

    String getAuthMethod();

    void setAutoStartEnabled(boolean autoStartEnabled);

    String getFeatureFlags();

    String getSettingsJson();

    int getWidgetCount();

    boolean isWidgetEnabled();

    void setRatingEnabled(boolean value);

    void setTextSize(int textSize);

    void setLanguage(String languageName);

    boolean isOnline();

    void setLiveMode(boolean liveMode);

    void setSessionTimeout(long time);

    /**
     * Forms a get/set pair with setPendingDeepLink, as isRatingShown and isShowPlayableOnly do
     * with their setters.
     */
    String getPendingDeepLink();

    void setPendingDeepLink(String link);

    String getPreferredQuality();

    boolean isRatingShown();

    void setRatingShown(boolean shown);

    boolean isShowPlayableOnly();

    void setShowPlayableOnly(boolean showPlayableOnly);

    /**
     * setLoginInProgress and setLayoutOpened are write-only here, since the interface declares no
     * matching getter for either.
     */
    void setLoginInProgress(boolean inProgress);

    void setLayoutOpened(boolean opened);
}
