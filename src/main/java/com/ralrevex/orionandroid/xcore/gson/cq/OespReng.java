/*
 * Lane feed entry read under the oesp_reng key. Unlike OespMediagroup, maxItems is a boxed
 * Integer, so an absent max_items stays null. Its params are exposed only as a string map.
 */
package com.ralrevex.orionandroid.xcore.gson.cq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class OespReng implements CommonFeed, Name, Permission, Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("name_key")
    private String nameKey;

    @Expose
    @SerializedName("feed_id")
    private String feedId;

    /**
     * Boxed, so null when max_items is absent; callers must check before unboxing.
     */
    @Expose
    @SerializedName("max_items")
    private Integer maxItems;

    @Expose
    @SerializedName("params")
    private Params params;

    @Expose
    @SerializedName("permissions")
    private List<String> permissions = null;

    @Expose
    @SerializedName("exclude_permissions")
    private List<String> excludePermissions = null;

    /**
     * 0 when offset is absent.
     */
    @Expose
    @SerializedName("offset")
    private int offset;

    /**
     * false when expandable is absent.
     */
    @Expose
    @SerializedName("expandable")
    private boolean expandable;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Integer getMaxItems() {
        return maxItems;
    }

    public void setMaxItems(Integer maxItems) {
        this.maxItems = maxItems;
    }

    /**
     * Returns null when no params object was read. Otherwise it returns whatever
     * Params.getKeyValueMap yields; no copy is made here.
     */
    public Map<String, String> getParams() {
        return params == null ? null : params.getKeyValueMap();
    }

    @Override
    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    @Override
    public List<String> getExcludePermissions() {
        return excludePermissions;
    }

    public void setExcludePermissions(List<String> excludePermissions) {
        this.excludePermissions = excludePermissions;
    }

    public int getOffset() {
        return offset;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }
}
