package com.ralrevex.orionandroid.xcore.gson.cq5;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.permission.cq.IPermissionManager$Impl;

import java.io.Serializable;
import java.util.List;

/**
 * The CQ5 back-office country config of the legacy code: the settings node "jcr:content", the
 * feed groups and the M4W block. The getters read through to them; a missing node reads as
 * empty (null, false or 0).
 */
public class CQ5 implements Serializable {

    @SerializedName("jcr:content")
    private JcrContent jcrContent;

    @SerializedName("feeds")
    private Feeds feeds;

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

    public String getBaseUrl() {
        return jcrContent == null ? null : jcrContent.getOESPBaseURL();
    }

    public boolean isShowProvidersPage() {
        return jcrContent != null && jcrContent.isShowProvidersPage();
    }

    public int getEpgHoursForward() {
        return jcrContent == null ? 0 : jcrContent.getEpgHoursForward();
    }

    public int getEpgHoursBackward() {
        return jcrContent == null ? 0 : jcrContent.getEpgHoursBackward();
    }

    public int getEpgHoursForwardNoReplay() {
        return jcrContent == null ? 0 : jcrContent.getEpgHoursForwardNoReplay();
    }

    public int getEpgHoursBackwardNoReplay() {
        return jcrContent == null ? 0 : jcrContent.getEpgHoursBackwardNoReplay();
    }

    public boolean isAllowRecommendationsFeeds() {
        return jcrContent != null && jcrContent.isAllowRecommendationsFeeds();
    }

    public boolean isVoiceSearchEnabled() {
        return jcrContent != null && jcrContent.isVoiceSearchEnabled();
    }

    public boolean isOfflineViewingEnabled() {
        return jcrContent != null && jcrContent.isOfflineViewingEnabled();
    }

    public List<MainFeatures> getMainFeatures() {
        return jcrContent == null ? null : jcrContent.getMainFeatures();
    }

    public List<NewFeatures> getNewFeatures() {
        return jcrContent == null ? null : jcrContent.getNewFeatures();
    }

    public String getShareUrl() {
        return jcrContent == null ? null : jcrContent.getShareURL();
    }

    public String getShareImage() {
        return jcrContent == null ? null : jcrContent.getShareImage();
    }

    public String getASpotUrl() {
        return jcrContent == null ? null : jcrContent.getASpotURL();
    }

    public String getRecordingManagementType() {
        return jcrContent == null ? IRecordingManagementType.NONE : jcrContent.getRecodingManagementType();
    }

    public List<String> getPermissions() {
        return jcrContent == null ? null : jcrContent.getPermissions();
    }

    public List<String> getForcedAnonymousUserPermissions() {
        return jcrContent == null ? null : jcrContent.getForcedAnonymousUserPermissions();
    }

    public Integer getEpisodeNumberThreshold() {
        return jcrContent == null ? null : jcrContent.getEpisodeNumberThreshold();
    }

    public boolean isUseSso() {
        return jcrContent != null && jcrContent.isUseSso();
    }

    public List<FeedParams> getMissedAll() {
        return feeds == null ? null : feeds.getMissedAll();
    }

    public List<FeedParams> getDrateRenAll() {
        return feeds == null ? null : feeds.getDrateRenAll();
    }

    public List<FeedParams> getVODLanding() {
        return feeds == null ? null : feeds.getVODLanding();
    }

    public List<FeedParams> getVODAll() {
        return feeds == null ? null : feeds.getVODAll();
    }

    public List<FeedParams> getVODCategories() {
        return feeds == null ? null : feeds.getVODCategories();
    }

    public List<FeedParams> getMissedLanding() {
        return feeds == null ? null : feeds.getMissedLanding();
    }

    public List<FeedParams> getMyPrimeAll() {
        return feeds == null ? null : feeds.getMyPrimeAll();
    }

    public List<FeedParams> getMyPrimeCategories() {
        return feeds == null ? null : feeds.getMyPrimeCategories();
    }

    public List<FeedParams> getMyPrimeLanding() {
        return feeds == null ? null : feeds.getMyPrimeLanding();
    }

    public List<FeedParams> getDrateRenLanding() {
        return feeds == null ? null : feeds.getDrateRenLanding();
    }

    /**
     * The home feeds for this user: the no-replay set on the same terms as
     * HorizonConfig.getHoursForward (logged in without replay TV, or no replay permission).
     */
    public List<FeedParams> getUserHome() {
        if (feeds == null) {
            return null;
        }
        HorizonConfig config = HorizonConfig.getInstance();
        if ((config.isLoggedIn() && !config.isDrateRenEnabledUser())
                || !IPermissionManager$Impl.get().hasPermissions("replay")) {
            return feeds.getHomeNoReplay();
        }
        return feeds.getHome();
    }
}
