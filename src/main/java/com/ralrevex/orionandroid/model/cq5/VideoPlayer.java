package com.ralrevex.orionandroid.model.cq5;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The CQ5 video player block: stream token, licence and subtitle settings.
 */
public class VideoPlayer implements Serializable {

    @SerializedName("token")
    private Token token;

    @SerializedName("subtitleTTMLBackgroundVOD")
    private String subtitleTTMLBackgroundVOD;

    @SerializedName("allowedLicensePersistenceForLive")
    private boolean allowedLicensePersistenceForLive;

    @SerializedName("useWidevineL1ToL3Fallback")
    private Boolean useWidevineL1ToL3Fallback;

    @SerializedName("renewLicenseBeforeExpirationInSec")
    private Long renewLicenseBeforeExpirationInSec;

    @SerializedName("overrideSubtitlePositionForLive")
    private boolean overrideSubtitlePositionForLive;

    @SerializedName("enableNormalizePeriods")
    private boolean enableNormalizePeriods;

    public Token getToken() {
        return token;
    }

    public String getSubtitleTTMLBackgroundVOD() {
        return subtitleTTMLBackgroundVOD;
    }

    public boolean isAllowedLicensePersistenceForLive() {
        return allowedLicensePersistenceForLive;
    }

    public Boolean getUseWidevineL1ToL3Fallback() {
        return useWidevineL1ToL3Fallback;
    }

    public Long getRenewLicenseBeforeExpirationInSec() {
        return renewLicenseBeforeExpirationInSec;
    }

    public boolean isOverrideSubtitlePositionForLive() {
        return overrideSubtitlePositionForLive;
    }

    public boolean isEnableNormalizePeriods() {
        return enableNormalizePeriods;
    }
}
