/*
 * Holds a session's playback details as read from JSON by Gson. Fields have no setters and are
 * filled by Gson reflection, so a key missing from the JSON leaves its String or array getter
 * returning null and its long getter returning 0.
 */
package com.ralrevex.orionandroid.viewmodel.sessioninfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SessionInfoResponse implements Serializable {

    @SerializedName("url")
    private String url;

    @SerializedName("prePaddingTime")
    private long prePaddingTime;

    @SerializedName("postPaddingTime")
    private long postPaddingTime;

    @SerializedName("protectionKey")
    private String protectionKey;

    @SerializedName("contentLocator")
    private String contentLocator;

    @SerializedName("trickPlayControl")
    private String[] trickPlayControl;

    @SerializedName("thumbnailServiceUrl")
    private String thumbnailServiceUrl;

    @SerializedName("drmScheme")
    private String drmScheme;

    public String getUrl() {
        return url;
    }

    public long getPrePaddingTime() {
        return prePaddingTime;
    }

    public long getPostPaddingTime() {
        return postPaddingTime;
    }

    public String getProtectionKey() {
        return protectionKey;
    }

    public String getContentLocator() {
        return contentLocator;
    }

    /**
     * Reads the trickPlayControl JSON array under a different getter name. It returns the same
     * array instance that is stored in the field, so a caller that changes its elements changes
     * this object.
     */
    public String[] getTrickPlayControlPermissions() {
        return trickPlayControl;
    }

    public String getThumbnailServiceUrl() {
        return thumbnailServiceUrl;
    }

    public String getDrmScheme() {
        return drmScheme;
    }

}
