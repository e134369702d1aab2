/*
 * One native lane feed entry: its type, name and key, item limits, offset, feed id and permission
 * lists. The item limits are primitive ints, so absent keys read as 0. The getters still return
 * them boxed as Integer.
 */
package com.ralrevex.orionandroid.xcore.gson.cq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@SuppressWarnings("unused")
public class Native implements CommonFeed, Name, Permission, Serializable {

    /**
     * Known values of the type field. Source retention means the string is never checked against
     * them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NativeType {
        String MOST_WATCHED = "most_watched";
        String GENRES = "genres";
        String RENTED = "rented";
        String CONTINUE_WATCHING = "continue_watching";
        String SAVED_CONTENT = "saved_content";
    }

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

    /**
     * 0 when max_items is absent. getMaxItems boxes this int, so it never returns null.
     */
    @Expose
    @SerializedName("max_items")
    private int maxItems;

    @Expose
    @SerializedName("min_items")
    private int minItems;

    /**
     * 0 when offset is absent; getOffset returns it unboxed.
     */
    @Expose
    @SerializedName("offset")
    private int offset;

    @Expose
    @SerializedName("feed_id")
    private String feedId;

    /**
     * Stays null when the key is absent; getPermissions returns this list itself.
     */
    @Expose
    @SerializedName("permissions")
    private List<String> permissions = null;

    @Expose
    @SerializedName("exclude_permissions")
    private List<String> excludePermissions = null;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public Integer getMaxItems() {
        return maxItems;
    }

    /**
     * The argument is unboxed into an int field, so it must be non-null.
     */
    public void setMaxItems(Integer value) {
        this.maxItems = value;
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

    /**
     * Boxes the int field, so the result is never null and is 0 for an absent min_items.
     */
    public Integer getMinItems() {
        return minItems;
    }

    public int getOffset() {
        return offset;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
