/*
 * Lane feed entry read under the oesp_jalnero key. It carries item limits, replay and expandable
 * flags, default sorting, request params and permission lists. Unlike OespReng, maxItems is a
 * primitive int, and getParams returns the Params object itself.
 */
package com.ralrevex.orionandroid.xcore.gson.cq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class OespMediagroup implements CommonFeed, Name, Permission, Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("name_key")
    private String nameKey;

    /**
     * 0 when max_items is absent. getMaxItems boxes it, so it never returns null.
     */
    @Expose
    @SerializedName("max_items")
    private int maxItems;

    @Expose
    @SerializedName("offset")
    private int offset;

    /**
     * Read through both getIsReplay (primitive) and getReplay (boxed). Both reflect this one
     * field, and neither can return null; an absent key gives false.
     */
    @Expose
    @SerializedName("is_replay")
    private boolean isReplay;

    @Expose
    @SerializedName("feed_id")
    private String feedId;

    @Expose
    @SerializedName("expandable")
    private boolean expandable;

    @Expose
    @SerializedName("permissions")
    private List<String> permissions = null;

    @Expose
    @SerializedName("exclude_permissions")
    private List<String> excludePermissions = null;

    /**
     * Null when params is absent; getParams hands back this object, not a copy.
     */
    @Expose
    @SerializedName("params")
    private Params params;

    /**
     * Raw sorting string, null when default_sorting is absent.
     */
    @Expose
    @SerializedName("default_sorting")
    private String defaultSorting;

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

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public  String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public  String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public boolean getIsReplay() {
        return isReplay;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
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

    /**
     * The argument is unboxed into an int field, so it must be non-null.
     */
    public void setMaxItems(Integer integer) {
        this.maxItems = integer;
    }

    /**
     * Boxed view of the same flag as getIsReplay.
     */
    public Boolean getReplay() {
        return isReplay;
    }

    public int getOffset() {
        return offset;
    }

    public String getDefaultSorting() {
        return defaultSorting;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }
}
