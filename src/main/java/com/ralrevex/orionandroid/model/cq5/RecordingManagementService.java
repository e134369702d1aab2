package com.ralrevex.orionandroid.model.cq5;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The recording-management service of the CQ5 dependencies: its URL, the auto-delete switches,
 * the retention and episodes-to-keep choices and the recording paddings. Absent values stay null.
 */
public class RecordingManagementService implements Serializable {

    @SerializedName("url")
    private String url;

    @SerializedName("autoDeleteHidden")
    private Boolean autoDeleteHidden;

    @SerializedName("autoDeleteFunctionEnabled")
    private Boolean autoDeleteFunctionEnabled;

    @SerializedName("deleteAfterWatchingEnabled")
    private Boolean deleteAfterWatchingEnabled;

    @SerializedName("retentionPeriodsValuesList")
    private List<Integer> retentionPeriodsValuesList;

    @SerializedName("maxEpisodesToKeepValuesList")
    private List<Integer> maxEpisodesToKeepValuesList;

    @SerializedName("prePaddings")
    private Padding prePaddings;

    @SerializedName("postPaddings")
    private Padding postPaddings;

    public String getUrl() {
        return url;
    }

    public Boolean getAutoDeleteHidden() {
        return autoDeleteHidden;
    }

    public Boolean getAutoDeleteFunctionEnabled() {
        return autoDeleteFunctionEnabled;
    }

    public Boolean getDeleteAfterWatchingEnabled() {
        return deleteAfterWatchingEnabled;
    }

    public List<Integer> getRetentionPeriodsValuesList() {
        return retentionPeriodsValuesList;
    }

    public List<Integer> getMaxEpisodesToKeepValuesList() {
        return maxEpisodesToKeepValuesList;
    }

    public Padding getPrePaddings() {
        return prePaddings;
    }

    public Padding getPostPaddings() {
        return postPaddings;
    }
}
