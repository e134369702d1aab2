package com.ralrevex.orionandroid.xcore.gson.cq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A lane of M4W content (LaneFeed "m4w").
 */
public class M4WFeed implements CommonFeed, Permission, Serializable {

    @Expose
    @SerializedName("id")
    private String id;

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

    @Override
    public List<String> getPermissions() {
        return permissions;
    }

    @Override
    public List<String> getExcludePermissions() {
        return excludePermissions;
    }
}
