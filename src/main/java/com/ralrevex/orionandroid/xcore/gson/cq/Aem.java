package com.ralrevex.orionandroid.xcore.gson.cq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A promotion lane served from an AEM URL (LaneFeed "aem").
 */
public class Aem implements CommonFeed, Name, Permission, Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("name_key")
    private String nameKey;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("permissions")
    private List<String> permissions;

    @Expose
    @SerializedName("exclude_permissions")
    private List<String> excludePermissions;

    @Override
    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNameKey() {
        return nameKey;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public List<String> getPermissions() {
        return permissions;
    }

    @Override
    public List<String> getExcludePermissions() {
        return excludePermissions;
    }
}
