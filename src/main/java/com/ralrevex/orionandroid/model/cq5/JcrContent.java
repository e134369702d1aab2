/*
 * Holds app configuration that Gson reads from a JSON document: each @SerializedName field takes
 * the value of its key, and the getters pass those values to the rest of the app. Most getters
 * return the field exactly as parsed. So a missing key yields 0 or false for primitive fields and
 * null for wrapper, String, list, map and object fields. A few getters replace null with a default
 * instead (an empty list, a fresh ContentConfig or CountrySettings, false or true), and
 * isBackOffice and getReplayOptInType reduce a string to fixed answers. Two setters let callers
 * overwrite parsed values on the shared instance after parsing.
 */
package com.ralrevex.orionandroid.model.cq5;

import app.query.util.StringUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.cq5.features.Features;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class JcrContent implements Serializable {

    /**
     * Primitive int, so a missing key reads as 0, which callers cannot tell apart from an explicit
     * 0; exposed through getDaysUntilReminder, whose name differs from the key.
     */
    @SerializedName("ratingDaysUntilPrompt")
    private int ratingDaysUntilPrompt;

    @SerializedName("ratingLaunchesUntilPrompt")
    private int ratingLaunchesUntilPrompt;

    @SerializedName("ratingDistinctLaunchesUntilPrompt")
    private int ratingDistinctLaunchesUntilPrompt;

    @SerializedName("OESPBaseURL")
    private String OESPBaseURL;

    /**
     * Integer rather than int, like oespVersion below, so null tells callers the key was absent,
     * which a primitive 0 could not show.
     */
    @SerializedName("OESPVersionOverride")
    private Integer oespVersionOverride;

    @SerializedName("credentialsManagementURL")
    private String credentialsManagementURL;

    @SerializedName("credentialsManagementURLs")
    private CredentialsManagementURLs credentialsManagementURLs;

    @SerializedName("registrationURL")
    private String registrationURL;

    /**
     * The two primitive windows read 0 when their key is missing, while the NoReplay variants
     * below are Integer and read null, so callers must null-check only the latter pair.
     */
    @SerializedName("epgHoursForward")
    private int epgHoursForward;

    @SerializedName("epgHoursBackward")
    private int epgHoursBackward;

    @SerializedName("epgHoursForwardNoReplay")
    private Integer epgHoursForwardNoReplay;
    @SerializedName("epgHoursBackwardNoReplay")
    private Integer epgHoursBackwardNoReplay;

    @SerializedName("videoPlayer")
    private VideoPlayer videoPlayer;

    /**
     * A nullable Boolean; its getter collapses null to false, so an absent key and an explicit
     * false behave the same.
     */
    @SerializedName("accessibilityIndicationEnabled")
    private Boolean accessibilityIndicationEnabled;

    @SerializedName("liveStillsUpdatePeriod")
    private Integer liveStillsUpdatePeriod;

    /**
     * The field name differs from its key "bingeTimer"; renaming the field is harmless while the
     * annotation stays, but changing the annotation string stops the value being parsed.
     */
    @SerializedName("bingeTimer")
    private Integer mBingeTimer;

    @SerializedName("OESPVersion")
    private Integer oespVersion;

    @SerializedName("enableContentAttribution")
    private boolean enableContentAttribution;

    @SerializedName("backoffice")
    private String backOffice;

    @SerializedName("enableFutureReplayIcon")
    private boolean enableFutureReplayIcon;

    @SerializedName("recordingRetentionDays")
    private int recordingRetentionDays;

    @SerializedName("replacementAppId")
    private String replacementAppId;

    @SerializedName("replacementDate")
    private String replacementDate;

    @SerializedName("replacementIsOptional")
    private Boolean replacementIsOptional;

    @SerializedName("welcomeVideoUrl")
    private String welcomeVideoUrl;

    @SerializedName("welcomeVideoPreviewUrl")
    private String welcomeVideoPreviewUrl;

    @SerializedName("mainFeatures")
    private List<WelcomeFeatureEntity> mainFeatures;

    @SerializedName("newFeatures")
    private List<WelcomeFeatureEntity> newFeatures;

    @SerializedName("applicationMinSupportedVersion")
    private String applicationMinSupportedVersion;

    @SerializedName("applicationLatestAvailableVersion")
    private String applicationLatestAvailableVersion;

    @SerializedName("migrationMessageImage")
    private String migrationMessageImage;

    @SerializedName("MessageBrokerURL")
    private String messageBrokerUrl;

    @SerializedName("recordingRetentionDefaultChoice")
    private boolean mRecordingRetentionDefaultChoice;

    @SerializedName("shareURL")
    private String shareURL;

    @SerializedName("shareImage")
    private String shareImage;

    @SerializedName("sportsPurchasesAvailable")
    private boolean sportsPurchasesAvailable;

    @SerializedName("sportsPurchasesFeedId")
    private String sportsPurchasesFeedId;

    @SerializedName("trackingRSID")
    private String trackingRSID;

    @SerializedName("trackingServer")
    private String trackingServer;

    @SerializedName("replayAvailabilityDuration")
    private Integer replayAvailabilityDuration;

    private String replayOptInType;

    // The streaming profile whose streams play live and as replay (PlayerParamsFactory.matchesProfile). Key: guess.
    @SerializedName("profileName")
    private String profileName;

    @SerializedName("voiceSearchEnabled")
    private boolean voiceSearchEnabled;

    @SerializedName("voiceSearchForMigrated")
    private boolean voiceSearchForMigrated;

    @SerializedName("displayRentedSection")
    private boolean displayRentedSection;

    @SerializedName("useSSO")
    private boolean useSSO;

    @SerializedName("showProvidersPage")
    private boolean showProvidersPage;

    @SerializedName("showProviderTitle")
    private boolean showProviderTitle;

    @SerializedName("commonProtectionKey")
    private String commonProtectionKey;

    @SerializedName("policy1Text")
    private String policy1Text;

    @SerializedName("policy2Text")
    private String policy2Text;

    @SerializedName("policy3Text")
    private String policy3Text;

    @SerializedName("aspotURL")
    private String aspotURL;

    @SerializedName("recordingsManagement")
    private String recordingsManagement;

    @SerializedName("dependencies")
    private Dependencies mDependencies;

    @SerializedName("displayProvidersInWatchTV")
    private boolean displayProvidersInWatchTV;

    @SerializedName("recordingStatesCache")
    private RecordingStatesCache mRecordingStatesCache;

    @SerializedName("enableInAppRegistration")
    private boolean enableInAppRegistration;

    @SerializedName("enableDeviceRegistration")
    private boolean enableDeviceRegistration;

    @SerializedName("allowPINChange")
    private boolean allowPINChange;

    @SerializedName("allowParentalSettingsChange")
    private Boolean allowParentalSettingsChange;

    @SerializedName("parentalAccessType")
    private String parentalAccessType;

    /**
     * The initializer runs in the implicit no-arg constructor that Gson uses, so a document
     * without this key leaves Boolean.FALSE here rather than null.
     */
    @SerializedName("allowProviderSelectionMyPrime")
    private Boolean allowProviderSelectionMyPrime = false;

    @SerializedName("forcedAnonymousUserPermissions")
    private List<String> forcedAnonymousUserPermissions;

    @SerializedName("permissions")
    private List<String> permissions;

    /**
     * Null when the key is absent; the getter returns the parsed map itself, not a copy, so
     * callers must null-check it.
     */
    @SerializedName("overrideParentalRatingDisplay")
    private Map<String, String> mOverrideParentalRatingDisplay;

    @SerializedName("inAppFlowParams")
    private InAppFlowParams mInAppFlowParams;

    @SerializedName("maxCustomerSegmentToReport")
    private Integer maxCustomerSegmentToReport;

    @SerializedName("hideHomeScreen")
    private boolean hideHomeScreen;

    @SerializedName("hideMediaboxSection")
    private boolean hideMediaboxSection;

    @SerializedName("OESPStreamingURLPlaceholder")
    private String oespStreamingUrlPlaceholder;

    @SerializedName("allowChromeCastStreaming")
    private boolean allowChromeCastStreaming;

    @SerializedName("allowChromeCastStreamingReplay")
    private boolean allowChromeCastStreamingReplay;

    @SerializedName("allowChromeCastStreamingStartover")
    private boolean allowChromeCastStreamingStartover;

    @SerializedName("allowChromeCastStreamingNDVR")
    private boolean allowChromeCastStreamingNdvr;

    @SerializedName("analytics")
    private AnalyticsConfig analyticsConfig;

    @SerializedName("allowRecommendationsFeeds")
    private boolean allowRecommendationsFeeds;

    @SerializedName("allowRecommendationsTitlecards")
    private boolean allowRecommendationsTitlecards;

    @SerializedName("allowOfflineViewing")
    private boolean allowOfflineViewing;

    @SerializedName("recommendationSettingsRepresentation")
    private String recommendationSettingsRepresentation;

    @SerializedName("episodeNumberThreshold")
    private Integer episodeNumberThreshold;

    @SerializedName("mediaSampleId")
    private String mediaSampleId;

    @SerializedName("mediaSampleContentId")
    private String mediaSampleContentId;

    @SerializedName("mediaSampleURL")
    private String mediaSampleURL;

    @SerializedName("locationValidation")
    private LocationValidationSettings mLocationValidationSettings;

    @SerializedName("audioDescriptionTextAbbreviation")
    private String mAudioDescriptionTextAbbreviation;

    @SerializedName("signLanguageTextAbbreviation")
    private String mSignLanguageTextAbbreviation;

    @SerializedName("enableAudioDescriptionHighlight")
    private Boolean mEnableAudioDescriptionHighlight;

    @SerializedName("enableSignLanguageHighlight")
    private Boolean mEnableSignLanguageHighlight;

    /**
     * Parsed from "vodMultiBrandingEnabled"; isBrandingEnabled treats a missing value as true, the
     * opposite default to the accessibility flag above.
     */
    @SerializedName("vodMultiBrandingEnabled")
    private Boolean mIsBrandingEnabled;

    @SerializedName("originalLanguages")
    private List<String> mOriginalLanguages;

    @SerializedName("norvaRenForWatershedSwitcher")
    private Boolean mNorvaRenForWatershedSwitcher;

    @SerializedName("disableLiveReviewBuffer")
    private boolean mDisableLiveReviewBuffer;

    /**
     * Parsed from "reviewBufferDurationThreshold" although the field and getter are named for the
     * live scrubber; a Long, so null when the key is absent.
     */
    @SerializedName("reviewBufferDurationThreshold")
    private Long mLiveScrubberThresholdDuration;

    @SerializedName("recordingFromReplay")
    private Boolean mRecordingFromReplay;

    @SerializedName("displayProviderIdSeparator")
    private String mDisplayProviderIdSeparator;

    @SerializedName("includeExternalProvider")
    private Boolean mIncludeExternalProvider;

    /**
     * Parsed from the short key "ndvrFPA"; primitive, so false when the key is absent.
     */
    @SerializedName("ndvrFPA")
    private boolean isEnableNdvrFullProgramAvailability;

    /**
     * Parsed from "ldvrHeartbeatAfterSkipThreshold" although the field and getter speak of an
     * extra heartbeat delay; null when the key is absent.
     */
    @SerializedName("ldvrHeartbeatAfterSkipThreshold")
    private Long mExtraHeartbeatDelay;

    @SerializedName("visibleOnGridExtraVodProviderTypes")
    private List<String> mVisibleOnGridExtraVodProviderTypes;

    @SerializedName("tv20entitlement")
    private String mTv20entitlement;

    /**
     * Like allowProviderSelectionMyPrime, starts as Boolean.FALSE through the no-arg constructor,
     * which isFilterLinearEpisodesByStation depends on when it unboxes the value for a document
     * without this key.
     */
    @SerializedName("filterLinearEpisodesByStation")
    private Boolean filterLinearEpisodesByStation = false;

    @SerializedName("svodHasPriorityForLegacyCustomerInObo")
    private Boolean mSvodHasPriorityForLegacyCustomerInObo;

    @SerializedName("displayLoginAcceptMessage")
    private boolean displayLoginAcceptMessage;

    /**
     * Parsed from the key "onlyPlayableFilter"; null when the key is absent, since the getter adds
     * no default.
     */
    @SerializedName("onlyPlayableFilter")
    private PlayableFilter mPlayableFilter;

    @SerializedName("features")
    private Features mFeatures;

    /**
     * Null-safe unboxing: a null Boolean gives false instead of throwing, so true only when the
     * document holds an explicit true.
     */
    public boolean getAccessibilityIndicationEnabled() {
        return accessibilityIndicationEnabled != null && accessibilityIndicationEnabled;
    }

    public AnalyticsConfig getAnalyticsConfig() {
        return analyticsConfig;
    }

    public String getApplicationLatestAvailableVersion() {
        return applicationLatestAvailableVersion;
    }

    public String getApplicationMinSupportedVersion() {
        return applicationMinSupportedVersion;
    }

    public String getAudioDescriptionTextAbbreviation() {
        return mAudioDescriptionTextAbbreviation;
    }

    public String getBackOffice() {
        return backOffice;
    }

    /**
     * The country runs the online back office ("obo").
     */
    public boolean isBackOffice() {
        // Putting the constant first means a null backOffice gives false instead of throwing;
        // String.equals is case-sensitive, so "OBO" also gives false.
        return "obo".equals(backOffice);
    }

    public Integer getBingeTimer() {
        return mBingeTimer;
    }

    public String getCommonProtectionKey() {
        return commonProtectionKey;
    }

    public String getCredentialsManagementURL() {
        return credentialsManagementURL;
    }

    public CredentialsManagementURLs getCredentialsManagementURLs() {
        return credentialsManagementURLs;
    }

    /**
     * Returns ratingDaysUntilPrompt under a "reminder" name; getLaunchesUntilReminder below pairs
     * the same way with ratingLaunchesUntilPrompt.
     */
    public int getDaysUntilReminder() {
        return ratingDaysUntilPrompt;
    }

    public Dependencies getDependencies() {
        return mDependencies;
    }

    public boolean getDisableLiveReviewBuffer() {
        return mDisableLiveReviewBuffer;
    }

    public String getDisplayProviderIdSeparator() {
        return mDisplayProviderIdSeparator;
    }

    public int getDistinctLaunchesUntilPrompt() {
        return ratingDistinctLaunchesUntilPrompt;
    }

    /**
     * Both highlight getters return the nullable Boolean as parsed, so callers must null-check
     * before unboxing.
     */
    public Boolean getEnableAudioDescriptionHighlight() {
        return mEnableAudioDescriptionHighlight;
    }

    public Boolean getEnableSignLanguageHighlight() {
        return mEnableSignLanguageHighlight;
    }

    public int getEpgHoursBackward() {
        return epgHoursBackward;
    }

    public Integer getEpgHoursBackwardNoReplay() {
        return epgHoursBackwardNoReplay;
    }

    public int getEpgHoursForward() {
        return epgHoursForward;
    }

    public Integer getEpgHoursForwardNoReplay() {
        return epgHoursForwardNoReplay;
    }

    public Integer getEpisodeNumberThreshold() {
        return episodeNumberThreshold;
    }

    public Long getExtraHeartbeatDelay() {
        return mExtraHeartbeatDelay;
    }

    public Features getFeatures() {
        return mFeatures;
    }

    public List<String> getForcedAnonymousUserPermissions() {
        return forcedAnonymousUserPermissions;
    }

    public InAppFlowParams getInAppFlowParams() {
        return mInAppFlowParams;
    }

    public Boolean getIncludeExternalProvider() {
        return mIncludeExternalProvider;
    }

    public int getLaunchesUntilReminder() {
        return ratingLaunchesUntilPrompt;
    }

    public Long getLiveScrubberThresholdDuration() {
        return mLiveScrubberThresholdDuration;
    }

    public Integer getLiveStillsUpdatePeriod() {
        return liveStillsUpdatePeriod;
    }

    public LocationValidationSettings getLocationValidationSettings() {
        return mLocationValidationSettings;
    }

    public List<WelcomeFeatureEntity> getMainFeatures() {
        return mainFeatures;
    }

    public Integer getMaxCustomerSegmentToReport() {
        return maxCustomerSegmentToReport;
    }

    public String getMessageBrokerUrl() {
        return messageBrokerUrl;
    }

    public String getMigrationMessageImage() {
        return migrationMessageImage;
    }

    public List<WelcomeFeatureEntity> getNewFeatures() {
        return newFeatures;
    }

    public String getOESPBaseURL() {
        return OESPBaseURL;
    }

    public String getOespStreamingUrlPlaceholder() {
        return oespStreamingUrlPlaceholder;
    }

    public Integer getOespVersion() {
        return oespVersion;
    }

    /**
     * Returns the override exactly as parsed; this class does not combine it with getOespVersion,
     * so any choice between the two is left to callers.
     */
    public Integer getOespVersionOverride() {
        return oespVersionOverride;
    }

    public List<String> getOriginalLanguages() {
        // A missing key yields the shared immutable Collections.emptyList(), so adding to the
        // result throws UnsupportedOperationException in that case. A present key returns the
        // parsed list itself.
        return mOriginalLanguages == null ? Collections.emptyList() : mOriginalLanguages;
    }

    public Map<String, String> getOverrideParentalRatingDisplay() {
        return mOverrideParentalRatingDisplay;
    }

    public String getParentalAccessType() {
        return parentalAccessType;
    }

    public Boolean getNorvaRenForWatershedSwitcher() {
        return mNorvaRenForWatershedSwitcher;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public PlayableFilter getPlayableFilter() {
        return mPlayableFilter;
    }

    public String getPolicy2Text() {
        return policy2Text;
    }

    public String getPolicy3Text() {
        return policy3Text;
    }

    public boolean isAllowRecommendationsFeeds() {
        return allowRecommendationsFeeds;
    }

    public String getRecommendationSettingsRepresentation() {
        return recommendationSettingsRepresentation;
    }

    public Boolean getRecordingFromReplay() {
        return mRecordingFromReplay;
    }

    public int getRecordingRetentionDays() {
        return recordingRetentionDays;
    }

    /**
     * Primitive boolean, so a document without "recordingRetentionDefaultChoice" reads as false.
     */
    public boolean getRecordingRetentionDefaultChoice() {
        return mRecordingRetentionDefaultChoice;
    }

    public RecordingStatesCache getRecordingStatesCache() {
        return mRecordingStatesCache;
    }

    public String getRegistrationURL() {
        return registrationURL;
    }

    public String getReplacementAppId() {
        return replacementAppId;
    }

    public String getReplacementDate() {
        return replacementDate;
    }

    public Boolean getReplacementIsOptional() {
        return replacementIsOptional;
    }

    public Integer getReplayAvailabilityDuration() {
        return replayAvailabilityDuration;
    }

    public String getReplayOptInType() {
        // Callers only ever get one of two strings: "box" when equalsNullSafe matches the field
        // against "box", and "direct" for every other value, for example "web".
        return !StringUtils.equalsNullSafe("box", replayOptInType)
                ? "direct"
                : "box";
    }

    public String getProfileName() {
        return profileName;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getSignLanguageTextAbbreviation() {
        return mSignLanguageTextAbbreviation;
    }

    public Boolean getSvodHasPriorityForLegacyCustomerInObo() {
        return mSvodHasPriorityForLegacyCustomerInObo;
    }

    public String getTv20entitlement() {
        return mTv20entitlement;
    }

    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public List<String> getVisibleOnGridExtraVodProviderTypes() {
        return mVisibleOnGridExtraVodProviderTypes;
    }

    public String getWelcomeVideoPreviewUrl() {
        return welcomeVideoPreviewUrl;
    }

    public String getWelcomeVideoUrl() {
        return welcomeVideoUrl;
    }

    public boolean isAllowChromeCastStreaming() {
        return allowChromeCastStreaming;
    }

    public boolean isAllowChromeCastStreamingNdvr() {
        return allowChromeCastStreamingNdvr;
    }

    public boolean isAllowChromeCastStreamingReplay() {
        return allowChromeCastStreamingReplay;
    }

    public boolean isAllowChromeCastStreamingStartover() {
        return allowChromeCastStreamingStartover;
    }

    /**
     * Despite the "is" prefix this returns a nullable Boolean, null when the key is absent, so
     * unboxing it directly can throw.
     */
    public Boolean isAllowParentalSettingsChange() {
        return allowParentalSettingsChange;
    }

    public boolean isAllowPinChange() {
        return allowPINChange;
    }

    public boolean isBrandingEnabled() {
        // Null counts as enabled: a missing key gives true, and only an explicit false turns
        // branding off.
        return mIsBrandingEnabled == null || mIsBrandingEnabled;
    }

    public boolean isDisplayLoginAcceptMessage() {
        return displayLoginAcceptMessage;
    }

    public boolean isDisplayRentedSection() {
        return displayRentedSection;
    }

    public boolean isEnableContentAttribution() {
        return enableContentAttribution;
    }

    public boolean isEnableDeviceRegistration() {
        return enableDeviceRegistration;
    }

    public boolean isEnableFutureReplayIcon() {
        return enableFutureReplayIcon;
    }

    public boolean isEnableInAppRegistration() {
        return enableInAppRegistration;
    }

    /**
     * Unboxes the field, which the no-arg constructor sets to false, so a document lacking the key
     * gives false.
     */
    public boolean isFilterLinearEpisodesByStation() {
        return filterLinearEpisodesByStation;
    }

    public boolean isHideMediaboxSection() {
        return hideMediaboxSection;
    }

    public boolean isNdvrFullProgramAvailabilityEnabled() {
        return isEnableNdvrFullProgramAvailability;
    }

    public boolean isOfflineViewingEnabled() {
        return allowOfflineViewing;
    }

    public boolean isSportsPurchasesAvailable() {
        return sportsPurchasesAvailable;
    }

    public boolean isUseSso() {
        return useSSO;
    }

    public boolean isVoiceSearchEnabled() {
        return voiceSearchEnabled;
    }

    public boolean isVoiceSearchForMigrated() {
        return voiceSearchForMigrated;
    }

    /**
     * Overwrites the parsed params on this instance, so every holder of this same JcrContent sees
     * the new value afterwards.
     */
    public void setInAppFlowParams(InAppFlowParams inAppFlowParams) {
        mInAppFlowParams = inAppFlowParams;
    }

    /**
     * Replaces the parsed value in place; passing null makes getMaxCustomerSegmentToReport return
     * null, just as a missing key would.
     */
    public void setMaxCustomerSegmentToReport(Integer maxCustomerSegmentToReport) {
        this.maxCustomerSegmentToReport = maxCustomerSegmentToReport;
    }

    public boolean isShowProviderTitle() {
        return showProviderTitle;
    }

    // Account capability settings read by PlaybackCapabilities (field names are guesses from the
    // members it reads).
    @SerializedName("contentConfig")
    private ContentConfig mContentConfig;

    /**
     * The flags and limits below are primitives, so a missing key reads as false or 0, with no way
     * to tell it from an explicit value.
     */
    @SerializedName("searchable")
    private boolean mSearchable;

    @SerializedName("onlineReady")
    private boolean mOnlineReady;

    @SerializedName("liveConfigured")
    private boolean mLiveConfigured;

    @SerializedName("downloadMaxStreams")
    private int mDownloadMaxStreams;

    @SerializedName("streamMaxStreams")
    private int mStreamMaxStreams;

    @SerializedName("liveLimit")
    private int mLiveLimit;

    @SerializedName("vodLimit")
    private int mVodLimit;

    @SerializedName("ukBlocked")
    private boolean mUkBlocked;

    @SerializedName("deviceEligible")
    private boolean mDeviceEligible;

    public ContentConfig getContentConfig() {
        // When the key is absent, each call builds a new ContentConfig whose keys are all null, so
        // no capability counts as set. Repeated calls then return different objects, and nothing
        // is cached back into the field.
        return mContentConfig == null ? new ContentConfig() : mContentConfig;
    }

    public boolean isSearchable() {
        return mSearchable;
    }

    public boolean isOnlineReady() {
        return mOnlineReady;
    }

    public boolean isLiveConfigured() {
        return mLiveConfigured;
    }

    public int getDownloadMaxStreams() {
        return mDownloadMaxStreams;
    }

    public int getStreamMaxStreams() {
        return mStreamMaxStreams;
    }

    public int getLiveLimit() {
        return mLiveLimit;
    }

    public int getVodLimit() {
        return mVodLimit;
    }

    public boolean isUkBlocked() {
        return mUkBlocked;
    }

    public boolean isDeviceEligible() {
        return mDeviceEligible;
    }

    // Country feature settings read by DefaultFeatureAccess and CacheControlTask (keys are guesses).
    @SerializedName("countryEnabled")
    private boolean mCountryEnabled;

    @SerializedName("countrySettings")
    private CountrySettings mCountrySettings;

    public boolean isCountryEnabled() {
        return mCountryEnabled;
    }

    public CountrySettings getCountrySettings() {
        // Like getContentConfig, a missing section yields a fresh instance on every call, with a
        // null country code and a null token, so callers never need a null check.
        return mCountrySettings == null ? new CountrySettings() : mCountrySettings;
    }

    public static class CountrySettings implements Serializable {
        private String countryCode;
        private String token;

        public String getCountryCode() {
            return countryCode;
        }

        public String getToken() {
            return token;
        }
    }

    /**
     * The entitlement keys of the content capabilities; a capability is on when its key is set.
     */
    public static class ContentConfig implements Serializable {
        /**
         * Each field is read from a key spelled the same as the field, since none is annotated.
         * Renaming a field therefore changes its JSON key, and an unset key stays null.
         */
        private String seriesKey;
        private String adKey;
        private String drateRenKey;
        private String ralriTecKey;
        private String hdKey;
        private String lockedKey;
        private String channelKey;

        public String getSeriesKey() {
            return seriesKey;
        }

        public String getAdKey() {
            return adKey;
        }

        public String getDrateRenKey() {
            return drateRenKey;
        }

        public String getRalriTecKey() {
            return ralriTecKey;
        }

        public String getHdKey() {
            return hdKey;
        }

        public String getLockedKey() {
            return lockedKey;
        }

        public String getChannelKey() {
            return channelKey;
        }
    }
}
