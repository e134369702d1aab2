package com.ralrevex.orionandroid.model.cq5;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.cq5.m4w.M4W;

import java.io.Serializable;
import java.util.List;

/**
 * The CQ5 back-office country config: the settings node "jcr:content" and the M4W block. The
 * getters read through to them; a missing node reads as empty (null, false or 0), except the
 * no-replay EPG windows, which fall back to one week ahead and one hour back as in the legacy
 * config.
 */
public class CQ5 implements Serializable {

    private static final int DEFAULT_EPG_HOURS_FORWARD_NO_REPLAY = 168;
    private static final int DEFAULT_EPG_HOURS_BACKWARD_NO_REPLAY = 1;

    @SerializedName("jcr:content")
    private JcrContent jcrContent;

    @SerializedName("m4w")
    private M4W m4w;

    public JcrContent getJcrContent() {
        return jcrContent;
    }

    public M4W getM4w() {
        return m4w;
    }

    public void setM4w(M4W m4w) {
        this.m4w = m4w;
    }

    public boolean isAllowRecommendationsFeeds() {
        return jcrContent != null && jcrContent.isAllowRecommendationsFeeds();
    }

    public String getBaseUrl() {
        return jcrContent == null ? null : jcrContent.getOESPBaseURL();
    }

    public String getMessageBrokerUrl() {
        return jcrContent == null ? null : jcrContent.getMessageBrokerUrl();
    }

    public boolean isAllowChromeCastStreaming() {
        return jcrContent != null && jcrContent.isAllowChromeCastStreaming();
    }

    public Integer getEpisodeNumberThreshold() {
        return jcrContent == null ? null : jcrContent.getEpisodeNumberThreshold();
    }

    public String getOespStreamingUrlPlaceholder() {
        return jcrContent == null ? null : jcrContent.getOespStreamingUrlPlaceholder();
    }

    public String getShareUrl() {
        return jcrContent == null ? null : jcrContent.getShareURL();
    }

    public String getPolicy2Text() {
        return jcrContent == null ? null : jcrContent.getPolicy2Text();
    }

    public String getPolicy3Text() {
        return jcrContent == null ? null : jcrContent.getPolicy3Text();
    }

    public String getParentalAccessType() {
        return jcrContent == null ? null : jcrContent.getParentalAccessType();
    }

    public InAppFlowParams getInAppParams() {
        return jcrContent == null ? null : jcrContent.getInAppFlowParams();
    }

    public boolean isEnableInAppRegistration() {
        return jcrContent != null && jcrContent.isEnableInAppRegistration();
    }

    public boolean isEnableFutureReplayIcon() {
        return jcrContent != null && jcrContent.isEnableFutureReplayIcon();
    }

    public boolean isVoiceSearchEnabled() {
        return jcrContent != null && jcrContent.isVoiceSearchEnabled();
    }

    public boolean isOfflineViewingEnabled() {
        return jcrContent != null && jcrContent.isOfflineViewingEnabled();
    }

    public int getEpgHoursForward() {
        return jcrContent == null ? 0 : jcrContent.getEpgHoursForward();
    }

    /** The replay window when the user has replay, else the no-replay window. */
    public int getEpgHoursForward(boolean replay) {
        return replay ? getEpgHoursForward() : getEpgHoursForwardNoReplay();
    }

    public int getEpgHoursBackward() {
        return jcrContent == null ? 0 : jcrContent.getEpgHoursBackward();
    }

    public int getEpgHoursForwardNoReplay() {
        Integer hours = jcrContent == null ? null : jcrContent.getEpgHoursForwardNoReplay();
        return hours == null ? DEFAULT_EPG_HOURS_FORWARD_NO_REPLAY : hours;
    }

    public int getEpgHoursBackwardNoReplay() {
        Integer hours = jcrContent == null ? null : jcrContent.getEpgHoursBackwardNoReplay();
        return hours == null ? DEFAULT_EPG_HOURS_BACKWARD_NO_REPLAY : hours;
    }

    public List<WelcomeFeatureEntity> getMainFeatures() {
        return jcrContent == null ? null : jcrContent.getMainFeatures();
    }

    public List<WelcomeFeatureEntity> getNewFeatures() {
        return jcrContent == null ? null : jcrContent.getNewFeatures();
    }

    public int getRecordingRetentionDays() {
        return jcrContent == null ? 0 : jcrContent.getRecordingRetentionDays();
    }

    /**
     * Retention is offered when the config gives it a positive number of days.
     */
    public boolean isRecordingRetentionEnabled() {
        return getRecordingRetentionDays() > 0;
    }

    /**
     * Anything but "all" counts as mobile; without location validation settings, mobile.
     */
    public ConnectionType getConfiguredConnectionType() {
        LocationValidationSettings settings = jcrContent == null ? null : jcrContent.getLocationValidationSettings();
        if (settings != null && ConnectionType.ALL.getType().equals(settings.connectionType)) {
            return ConnectionType.ALL;
        }
        return ConnectionType.MOBILE;
    }

    private Dependencies getDependencies() {
        return jcrContent == null ? null : jcrContent.getDependencies();
    }

    /**
     * True when the config lists a download policy service (DPS); its contents don't matter.
     */
    public boolean hasDpsDependency() {
        Dependencies dependencies = getDependencies();
        return dependencies != null && dependencies.getDownloadPolicyService() != null;
    }

    public boolean isRalriTecEnabled() {
        Dependencies dependencies = getDependencies();
        Dependencies.PersonalizationService service = dependencies == null ? null : dependencies.getPersonalizationService();
        return service != null && service.isRalriTecEnabled();
    }

    public Padding getRecordingPrePadding() {
        Dependencies dependencies = getDependencies();
        RecordingManagementService service = dependencies == null ? null : dependencies.getRecordingManagementService();
        return service == null ? null : service.getPrePaddings();
    }

    public Padding getRecordingPostPadding() {
        Dependencies dependencies = getDependencies();
        RecordingManagementService service = dependencies == null ? null : dependencies.getRecordingManagementService();
        return service == null ? null : service.getPostPaddings();
    }

    public String getThumbnailServiceUrl() {
        Dependencies dependencies = getDependencies();
        return dependencies == null || dependencies.getThumbnailService() == null ? null : dependencies.getThumbnailService().getUrl();
    }

    public String getPersonalizationServiceUrl() {
        Dependencies dependencies = getDependencies();
        return dependencies == null || dependencies.getPersonalizationService() == null ? null : dependencies.getPersonalizationService().getUrl();
    }

    public String getRecordingManagementServiceUrl() {
        Dependencies dependencies = getDependencies();
        return dependencies == null || dependencies.getRecordingManagementService() == null ? null : dependencies.getRecordingManagementService().getUrl();
    }

    public String getWatchListServiceUrl() {
        Dependencies dependencies = getDependencies();
        return dependencies == null || dependencies.getWatchListService() == null ? null : dependencies.getWatchListService().getUrl();
    }

    public String getBookmarkServiceUrl() {
        Dependencies dependencies = getDependencies();
        return dependencies == null || dependencies.getBookmarkService() == null ? null : dependencies.getBookmarkService().getUrl();
    }

    public String getContinueWatchingServiceUrl() {
        Dependencies dependencies = getDependencies();
        return dependencies == null || dependencies.getContinueWatchingService() == null ? null : dependencies.getContinueWatchingService().getUrl();
    }

    public String getReplayCatalogServiceUrl() {
        Dependencies dependencies = getDependencies();
        return dependencies == null || dependencies.getReplayCatalogService() == null ? null : dependencies.getReplayCatalogService().getUrl();
    }
}
