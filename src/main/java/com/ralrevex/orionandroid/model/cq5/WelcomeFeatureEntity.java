package com.ralrevex.orionandroid.model.cq5;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One welcome or what's-new entry of the CQ5 "mainFeatures"/"newFeatures" lists (the same keys
 * as the legacy xcore Features entries). Priority stays null when absent.
 */
public class WelcomeFeatureEntity implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("icon")
    private String icon;

    @SerializedName("text")
    private String text;

    @SerializedName("list")
    private List<String> list;

    @SerializedName("priority")
    private Integer priority;

    @SerializedName("version")
    private String version;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public List<String> getList() {
        return list;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getVersion() {
        return version;
    }
}
