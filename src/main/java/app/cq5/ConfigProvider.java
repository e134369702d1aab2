/*
 * A read-only set of configuration getters that draws on types from the CQ5 model. It covers
 * service URLs, feature and permission flags, EPG windows, stream and download limits, rating
 * prompts, recording options and country settings. Three nested interfaces group related values:
 * ConfigSection holds service URLs and recording options, ConfigFlags holds playback filter
 * switches, and ConfigRules holds token retry, subtitle and license settings. Four members come
 * with defaults: isShowProviderTitle, isStatusCheckDisabled and isDownloadLimitDisabled return
 * false, and getCountryCode reads from getCountrySettings, so an implementer only needs to
 * override them when the value differs.
 */
package app.cq5;

import com.ralrevex.orionandroid.model.cq5.ConnectionType;
import com.ralrevex.orionandroid.model.cq5.InAppFlowParams;
import com.ralrevex.orionandroid.model.cq5.JcrContent;
import com.ralrevex.orionandroid.model.cq5.Padding;
import com.ralrevex.orionandroid.model.cq5.RecordingStatesCache;
import com.ralrevex.orionandroid.model.cq5.WelcomeFeatureEntity;

import java.util.List;
import java.util.Map;

public interface ConfigProvider {

    public String getBaseUrl();

    public String getMessageBrokerUrl();

    public String getTv20Entitlement();

    public boolean getIncludeExternalProvider();

    public boolean getAccessibilityIndicationEnabled();

    public boolean isDisplayLoginAcceptMessage();

    /**
     * Returns a list of permission strings, kept separate from getPermissions below; callers must
     * pick the one that fits.
     */
    public List<String> getForcedAnonymousUserPermissions();

    public RecordingStatesCache getRecordingStatesCache();

    public List<WelcomeFeatureEntity> getMainFeatures();

    /**
     * Despite its name, this returns the ConfigRules group, which holds token retry timings, the
     * subtitle background style and license behaviour.
     */
    public ConfigRules getPlayerSettings();

    public String getOespStreamingUrlPlaceholder();

    public int getOespVersionResolved();

    /**
     * Maps one rating string to another; an empty map leaves every rating as it is.
     */
    public Map<String, String> getOverrideParentalRatingDisplay();

    public String getDisplayProviderIdSeparator();

    public InAppFlowParams getInAppFlowParams();

    public ConnectionType getConnectionType();

    public String getAudioDescriptionTextAbbreviation();

    public String getSignLanguageTextAbbreviation();

    public boolean isOfflineViewingEnabled();

    public String getUsernameRecoveryOrDefaultUrl();

    public boolean isSvodHasPriorityForLegacyCustomerInObo();

    public boolean isEnableAudioDescriptionHighlight();

    public boolean isEnableSignLanguageHighlight();

    public boolean isBackOffice();

    public boolean isRecordingFromReplay();

    public String getPasswordRecoveryOrDefaultUrl();

    public boolean isEnableNormalizePeriods();

    public boolean isEnableContentAttribution();

    public boolean isAllowParentalSettingsChange();

    public boolean isAllowChromeCastStreaming();

    public List<String> getPermissions();

    public boolean isAllowPinChange();

    public boolean isAllowChromeCastStreamingNdvr();

    public boolean isAllowChromeCastStreamingStartover();

    public boolean isEnableFutureReplayIcon();

    public boolean isFilterLinearEpisodesByStation();

    public String getParentalAccessType();

    public String getReplacementAppId();

    /**
     * The EPG window comes in pairs: the NoReplay variants are separate values, so an implementer
     * has to fill all four int getters, not just two.
     */
    public int getEpgHoursBackward();

    public int getEpgHoursBackwardNoReplay();

    public int getEpgHoursForward();

    public int getEpgHoursForwardNoReplay();

    /**
     * Boxed Integer, unlike the int getters around it, so callers should allow for a null result.
     */
    public Integer getEpisodeNumberThreshold();

    public List<String> getOriginalLanguages();

    public int getLiveStillsUpdatePeriodMs();

    /**
     * Besides the service URLs, the returned section also carries recording options: auto-delete
     * switches, retention and episode-count choices, and pre- and post-padding.
     */
    public ConfigSection getServiceUrls();

    /** The CQ5 playout service URL (offline license assets fetched from it). */
    public String getPlayoutServiceUrl();

    public boolean isDisplayRentedSection();

    /** Whether tiles of the movies and series lists show their provider's title. */
    default boolean isShowProviderTitle() {
        return false;
    }

    public boolean isUseSsoAvailable();

    public int getDistinctLaunchesUntilPrompt();

    public int getLaunchesUntilReminder();

    public int getDaysUntilReminder();

    public String getRegistrationUrl();

    /**
     * This and the other long getters hold time spans or cache durations as plain numbers, with no
     * unit type to check against.
     */
    public long getBingeTimerMs();

    public String getPolicy2Text();

    public String getPolicy3Text();

    public long getPurchaseServiceCacheTime();

    public String getReplayOptInType();

    public boolean isNorvaRenForWatershedSwitcher();

    public boolean isSportsPurchasesAvailable();

    public boolean hasNewFeatures();

    public boolean hasWelcomeContent();

    public boolean isBrandingEnabled();

    public boolean isEnableInAppRegistration();

    /**
     * Returns the ConfigFlags group of three switches, one each for replay, recording and VOD
     * filters.
     */
    public ConfigFlags getPlayableFilters();

    public List<String> getVisibleOnGridExtraVodProviderTypes();

    public long getLiveScrubberThresholdMs();

    public boolean getDisableLiveReviewBuffer();

    public boolean isVoiceSearchEnabled();

    public boolean isRecordingRetentionDefaultChoice();

    public boolean isVoiceSearchForMigrated();

    public int getRecordingRetentionDays();

    public long getExtraHeartbeatDelayMs();

    public boolean isOverrideSubtitlePositionForLive();

    public int getMaxCustomerSegmentToReport();

    public String getMigrationMessageImage();

    public boolean isAllowChromeCastStreamingReplay();

    public String getShareUrl();

    public String getProfileName();

    public boolean isNdvrFullProgramAvailabilityEnabled();

    /**
     * A limited region's tiles show no replay, live or availability text.
     */
    public boolean isLimitedRegion();

    /**
     * Whether opening a parental-control PIN screen skips the lock-status request. No country
     * setting holds it, so the check always runs.
     */
    default boolean isStatusCheckDisabled() {
        return false;
    }

    /**
     * Whether the download count limits (total downloads, movies per device) are skipped. No
     * country setting holds it, so the limits always apply.
     */
    default boolean isDownloadLimitDisabled() {
        return false;
    }

    /**
     * The only void member here; it is an update call, not a getter, so its effect depends
     * entirely on the implementer.
     */
    public void updateBaseUrl();

    /** The entitlement keys of the content capabilities (PlaybackCapabilities). */
    public JcrContent.ContentConfig getContentConfig();

    public boolean isSearchable();

    public boolean isOnlineReady();

    public boolean isLiveConfigured();

    public int getDownloadMaxStreams();

    public int getStreamMaxStreams();

    public int getLiveLimit();

    public int getVodLimit();

    public boolean isUkBlocked();

    public boolean isDeviceEligible();

    public boolean isCountryEnabled();

    public JcrContent.CountrySettings getCountrySettings();

    /**
     * Relies on getCountrySettings; a null settings object makes this default throw a
     * NullPointerException.
     */
    default String getCountryCode() {
        return getCountrySettings().getCountryCode();
    }

    /**
     * Three independent switches with no defaults, so every implementer has to answer each one.
     */
    public interface ConfigFlags {
        boolean isReplayFilterAvailable();

        boolean isRecordingFilterAvailable();

        boolean isVodFilterAvailable();
    }

    public interface ConfigSection {
        boolean isAutoDeleteHidden();

        boolean isAutoDeleteFunctionEnabled();

        boolean isDeleteAfterWatchingEnabled();

        String getDiscoveryServiceUrl();

        String getEpgServiceUrl();

        String getRecordingManagementServiceUrl();

        String getReplayCatalogServiceUrl();

        String getImageServiceUrl();

        String getRecordingServiceUrl();

        String getWatchListServiceUrl();

        String getBookmarkServiceUrl();

        List<Integer> getRetentionPeriodsValuesList();

        List<Integer> getMaxEpisodesToKeepValuesList();

        Padding getPrePaddings();

        Padding getPostPaddings();

        /**
         * Boxed Boolean, so unlike the other flags in this group it can be null, and unboxing it
         * without a check can throw.
         */
        Boolean isCpeCollapsing();

        String getPickerServiceUrl();

        String getThumbnailServiceUrl();

        String getGoScreenServiceUrl();

        String getContinueWatchingServiceUrl();

        String getPersonalizationServiceUrl();

        /**
         * Maps one content type string to another; keys missing from the map are left as they are.
         */
        Map<String, String> getContentTypeOverride();

        boolean isRalriTecEnabled();

        boolean hasDownloadPolicyService();
    }

    /**
     * Token, subtitle and license rules, reached through getPlayerSettings.
     */
    public interface ConfigRules {
        int getInitTokenMaxAttemptsNumber();

        /**
         * The four List<Long> getters each give a sequence of waits, one value per entry, for
         * token init and update.
         */
        List<Long> getUpdateTokenNextRetryWaitingTimeMs();

        List<Long> getUpdateTokenResponseMaxWaitingTimeMs();

        List<Long> getInitTokenNextRetryWaitingTimeMs();

        List<Long> getInitTokenResponseMaxWaitingTimeMs();

        /**
         * One of OUTLINE_TEXT, BACKGROUND or DEFAULT, each carrying the TTML name that TtmlStyle
         * holds.
         */
        TtmlStyle getSubtitleTtmlBackgroundStyle();

        boolean isAllowedLicensePersistenceForLive();

        boolean isUseWidevineL1ToL3Fallback();

        long getLicenseRefreshDelay();

        /**
         * Maps a string key to an Integer duration; the getter for a missing key returns null.
         */
        Map<String, Integer> getTokenValidityDurations();

        long getRenewLicenseBeforeExpirationSec();
    }

}
