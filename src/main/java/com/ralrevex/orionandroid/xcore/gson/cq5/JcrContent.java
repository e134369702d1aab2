/*
 * Gson target for the application configuration JSON, read by field name except for
 * "iaf_registration_params". Most members are plain getters. A few add fallbacks: fixed defaults
 * for empty tracking values, unset EPG no-replay hours and an unset recording management type.
 * Field initializers give maxStorageAllowed, headroomSize and allowProviderSelectionMyPrime their
 * values when the key is absent, since Gson runs the implicit no-arg constructor. Feature lists
 * are parsed into the concrete MainFeatures and NewFeatures subclasses.
 */
package com.ralrevex.orionandroid.xcore.gson.cq5;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.horizon.common.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * CQ5 json response format
 */
public class JcrContent implements Serializable {

    /**
     * The rating prompt getters return these when the stored count is 0; since each default is 0,
     * an absent key and an explicit 0 both give 0.
     */
    private static final int DEFAULT_DAYS_UNTIL_PROMPT = 0;
    private static final int DEFAULT_LAUNCHES_UNTIL_PROMPT = 0;
    private static final int DEFAULT_DISTINCT_LAUNCHES_UNTIL_PROMPT = 0;
    /**
     * getTrackingRSID and getTrackingServer return these two when StringUtil.isEmpty reports the
     * stored value empty.
     */
    private static final String DEFAULT_TRACKING_RSID = "tracking-rsid-placeholder";
    private static final String DEFAULT_TRACKING_SERVER = "tracking.example";
    private static final String DEFAULT_RESET_PASSWORD_URL = "https://service.example/account/resetpassword/";
    private static final String HTTPS_SCHEME = "https://";
    private static final String HTTP_SCHEME = "http://";

    /**
     * Lists stay null when their keys are absent; the getters return the stored list itself.
     */
    private List<String> permissions;

    private List<String> forcedAnonymousUserPermissions;

    /**
     * The only field here with a snake_case key; the rest match the JSON by field name.
     */
    @SerializedName("iaf_registration_params")
    private InAppFlowParams mInAppFlowParams;

    /**
     * Primitive booleans default to false when their keys are absent.
     */
    private boolean enableDeviceRegistration;

    private boolean enableInAppRegistration;

    private boolean sportsPurchasesAvailable;

    private boolean showProvidersPage;

    private String applicationMinSupportedVersion;

    public InAppFlowParams getInAppFlowParams() {
        return mInAppFlowParams;
    }

    public void setInAppFlowParams(InAppFlowParams inAppFlowParams) {
        mInAppFlowParams = inAppFlowParams;
    }

    public String getApplicationMinSupportedVersion() {
        return applicationMinSupportedVersion;
    }

    public void setApplicationMinSupportedVersion(final String applicationMinSupportedVersion) {
        this.applicationMinSupportedVersion = applicationMinSupportedVersion;
    }


    /**
     * Fields declared between methods are parsed like the rest, by name.
     */
    private String sportsPurchasesFeedId;

    private boolean displayProvidersInWatchTV;

    public boolean isSportsPurchasesAvailable() {
        return sportsPurchasesAvailable;
    }

    public boolean isShowProvidersPage() {
        return showProvidersPage;
    }


    public String getSportsPurchasesFeedId() {
        return sportsPurchasesFeedId;
    }

    private boolean useSSO;

    /**
     * -1 stays when the key is absent, and getMaxStorageSettings returns it as is.
     */
    private long maxStorageAllowed = -1;

    /**
     * 512 is kept unless the JSON supplies another value; getHeadroomSize returns it unchanged.
     */
    private long headroomSize = 512;

    private boolean allowOfflineViewing;

    private boolean allowPINChange;

    /**
     * Boxed, so it is null when the key is absent; isAllowParentalSettingsChange returns that
     * null, and unboxing it would throw.
     */
    private Boolean allowParentalSettingsChange;

    private int ratingDaysUntilPrompt;

    private int ratingDistinctLaunchesUntilPrompt;

    private int ratingLaunchesUntilPrompt;

    private String trackingRSID;

    private String trackingServer;

    /**
     * Boxed like allowParentalSettingsChange, so it is null when absent.
     */
    private Boolean replacementIsOptional;

    private String replacementDate;

    private String replacementAppId;

    /**
     * Gson matches the key "OESPBaseURL" to this field name exactly, capitals included.
     */
    private String OESPBaseURL;

    private String mediaSampleURL;

    private String mediaSampleId;

    private String mediaSampleContentId;

    /**
     * Starts false, so the getter gives false rather than null when the key is absent.
     */
    private Boolean allowProviderSelectionMyPrime = false;

    private int epgHoursBackward;

    private int epgHoursForward;

    /**
     * Boxed so that absence can be told apart from 0: getEpgHoursForwardNoReplay then gives 168
     * and getEpgHoursBackwardNoReplay gives 1.
     */
    private Integer epgHoursForwardNoReplay;
    private Integer epgHoursBackwardNoReplay;

    private boolean hideHomeScreen;

    private String aspotURL;

    /**
     * Boxed and returned as is, so callers get null when the key is absent; episodeNumberThreshold
     * below behaves the same.
     */
    private Integer maxCustomerSegmentToReport;

    private String shareURL;

    private String shareImage;

    private Integer episodeNumberThreshold;

    private boolean displayRentedSection;

    private boolean allowRecommendationsFeeds;

    private boolean allowRecommendationsTitlecards;

    private boolean allowChromeCastStreaming;

    private boolean allowChromeCastStreamingReplay;

    private boolean allowChromeCastStreamingStartover;

    private boolean voiceSearchEnabled;

    private boolean enableNetworkRecordings;

    private boolean enableContentAttribution;

    private String applicationLatestAvailableVersion;

    private String policy1Text;

    private String policy2Text;

    private String policy3Text;

    private String recordingsManagement;

    /**
     * The declared element types let Gson build MainFeatures and NewFeatures objects, since the
     * abstract Features could not be instantiated.
     */
    private List<MainFeatures> mainFeatures;

    private List<NewFeatures> newFeatures;

    private String welcomeVideoUrl;

    private String welcomeVideoPreviewUrl;

    private String commonProtectionKey;

    public String getApplicationLatestAvailableVersion() {
        return applicationLatestAvailableVersion;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(final String shareURL) {
        this.shareURL = shareURL;
    }

    public void setApplicationLatestAvailableVersion(String applicationLatestAvailableVersion) {
        this.applicationLatestAvailableVersion = applicationLatestAvailableVersion;
    }

    /**
     * Reads ratingDaysUntilPrompt under a different name; for example, a stored 3 returns 3 and a
     * stored 0 returns the default 0.
     */
    public int getDaysUntilReminder() {
        return ratingDaysUntilPrompt == 0 ? DEFAULT_DAYS_UNTIL_PROMPT : ratingDaysUntilPrompt;
    }

    public void setRatingDaysUntilPrompt(int ratingDaysUntilPrompt) {
        this.ratingDaysUntilPrompt = ratingDaysUntilPrompt;
    }

    public int getLaunchesUntilReminder() {
        return ratingLaunchesUntilPrompt == 0 ? DEFAULT_LAUNCHES_UNTIL_PROMPT : ratingLaunchesUntilPrompt;
    }

    /**
     * No setter exists for this count, so it comes only from the JSON.
     */
    public int getDistinctLaunchesUntilPrompt() {
        return ratingDistinctLaunchesUntilPrompt == 0 ? DEFAULT_DISTINCT_LAUNCHES_UNTIL_PROMPT : ratingDistinctLaunchesUntilPrompt;
    }

    public void setRatingLaunchesUntilPrompt(int ratingLaunchesUntilPrompt) {
        this.ratingLaunchesUntilPrompt = ratingLaunchesUntilPrompt;
    }

    /**
     * An empty or absent "trackingRSID" yields DEFAULT_TRACKING_RSID; any other value is returned
     * unchanged.
     */
    public String getTrackingRSID() {
        return StringUtil.isEmpty(trackingRSID) ? DEFAULT_TRACKING_RSID : trackingRSID;
    }

    public String getTrackingServer() {
        return StringUtil.isEmpty(trackingServer) ? DEFAULT_TRACKING_SERVER : trackingServer;
    }

    public boolean isAllowPINChange() {
        return allowPINChange;
    }

    public Boolean isAllowParentalSettingsChange() {
        return allowParentalSettingsChange;
    }

    public Boolean getReplacementIsOptional() {
        return replacementIsOptional;
    }

    public String getReplacementDate() {
        return replacementDate;
    }

    public String getReplacementAppId() {
        return replacementAppId;
    }

    public String getOESPBaseURL() {
        return OESPBaseURL;
    }

    public String getMediaSampleURL() {
        return mediaSampleURL;
    }

    public String getMediaSampleId() {
        return mediaSampleId;
    }

    public String getMediaSampleContentId() {
        return mediaSampleContentId;
    }

    public Boolean isAllowProviderSelectionMyPrime() {
        return allowProviderSelectionMyPrime;
    }

    public int getEpgHoursBackward() {
        return epgHoursBackward;
    }

    public int getEpgHoursForward() {
        return epgHoursForward;
    }

    /**
     * Unboxes when set: a JSON value of 48 returns 48, and a missing key returns 168.
     */
    public int getEpgHoursForwardNoReplay() {
        return epgHoursForwardNoReplay != null ? epgHoursForwardNoReplay : 168;
    }

    public int getEpgHoursBackwardNoReplay() {
        return epgHoursBackwardNoReplay != null ? epgHoursBackwardNoReplay : 1;
    }

    /**
     * The int argument is boxed, so once either setter runs, its getter stops using the fallback.
     */
    public void setEpgHoursBackwardNoReplay(final int epgHoursBackwardNoReplay) {
        this.epgHoursBackwardNoReplay = epgHoursBackwardNoReplay;
    }

    public void setEpgHoursForwardNoReplay(final int epgHoursForwardNoReplay) {
        this.epgHoursForwardNoReplay = epgHoursForwardNoReplay;
    }

    public String getShareImage() {
        return shareImage;
    }

    public Integer getEpisodeNumberThreshold() {
        return episodeNumberThreshold;
    }

    public boolean isDisplayRentedSection() {
        return displayRentedSection;
    }

    public boolean isAllowRecommendationsFeeds() {
        return allowRecommendationsFeeds;
    }

    public boolean isAllowRecommendationsTitlecards() {
        return allowRecommendationsTitlecards;
    }

    public boolean isAllowChromeCastStreaming() {
        return allowChromeCastStreaming;
    }

    public boolean isVoiceSearchEnabled() {
        return voiceSearchEnabled;
    }

    public boolean isNetworkRecordingsEnabled() {
        return enableNetworkRecordings;
    }

    public boolean isAllowChromeCastStreamingReplay() {
        return allowChromeCastStreamingReplay;
    }

    public boolean isAllowChromeCastStreamingStartover() {
        return allowChromeCastStreamingStartover;
    }

    public boolean isEnableContentAttribution() {
        return enableContentAttribution;
    }

    public String getPolicy1Text() {
        return policy1Text;
    }

    public String getPolicy2Text() {
        return policy2Text;
    }

    public String getPolicy3Text() {
        return policy3Text;
    }

    public String getCommonProtectionKey() {
        return commonProtectionKey;
    }

    public List<MainFeatures> getMainFeatures() {
        return mainFeatures;
    }

    public List<NewFeatures> getNewFeatures() {
        return newFeatures;
    }

    public String getWelcomeVideoUrl() {
        return welcomeVideoUrl;
    }

    public String getWelcomeVideoPreviewUrl() {
        return welcomeVideoPreviewUrl;
    }

    /**
     * True exactly when the JSON key "hideHomeScreen" is true.
     */
    public boolean isHomeScreenHidden() {
        return hideHomeScreen;
    }

    public Integer getMaxCustomerSegmentToReport() {
        return maxCustomerSegmentToReport;
    }

    public boolean isDisplayProvidersInWatchTV() {
        return displayProvidersInWatchTV;
    }

    public void setMaxCustomerSegmentToReport(final Integer maxCustomerSegmentToReport) {
        this.maxCustomerSegmentToReport = maxCustomerSegmentToReport;
    }

    public boolean isOfflineViewingEnabled() {
        return allowOfflineViewing;
    }

    /**
     * Named differently from its field maxStorageAllowed; returns -1 when the JSON left it unset.
     */
    public long getMaxStorageSettings() {
        return maxStorageAllowed;
    }

    public long getHeadroomSize() {
        return headroomSize;
    }

    public boolean isEnableDeviceRegistration() {
        return enableDeviceRegistration;
    }

    public boolean isUseSso() {
        return useSSO;
    }

    public String getASpotURL() {
        return aspotURL;
    }

    public boolean isEnableInAppRegistration() {
        return enableInAppRegistration;
    }

    /**
     * Returns the raw string when set, without checking it against IRecordingManagementType; null
     * becomes NONE, but an empty string is returned as is.
     */
    public String getRecodingManagementType() {
        return recordingsManagement == null ? IRecordingManagementType.NONE : recordingsManagement;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    /**
     * Same null rule as getPermissions; the two lists are independent fields.
     */
    public List<String> getForcedAnonymousUserPermissions() {
        return forcedAnonymousUserPermissions;
    }
}
