/*
 * Describes one layout inside a page: its type, feed list, a-spot id, permission lists, links,
 * grid mode and downloads empty-state settings. It implements Name, DeepLink and Permission.
 * LayoutWrapper forwards its permission and link calls to it.
 */
package com.ralrevex.orionandroid.xcore.gson.cq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@SuppressWarnings("unused")
public class Layout implements DeepLink, Name, Permission, Serializable {

    /**
     * Known values for layoutType. Source retention leaves no runtime trace, so the field stays a
     * plain string and nothing restricts it to these values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutType {

        String GENERIC = "generic";
        String EPG = "epg";
        String LINEAR_PROVIDERS = "linear_providers";
        String VOD_PROVIDERS = "vod_providers";
        String WATCH_TV = "watch_tv";
        String RENTED = "rented";
        String RECORDINGS = "recordings";
        String DOWNLOADS = "downloads";
        String WATCHLIST = "watchlist";
    }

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
    @SerializedName("layout_type")
    private String layoutType;
    /**
     * The hyphen in the key cannot appear in a Java name, hence the explicit SerializedName.
     */
    @SerializedName("a-spot_id")
    @Expose
    private String aSpotId;
    /**
     * Null when the feeds key is absent; getFeeds returns this list itself.
     */
    @Expose
    @SerializedName("feeds")
    private List<Feed> feeds;
    @Expose
    @SerializedName("permissions")
    private List<String> permissions;
    @Expose
    @SerializedName("exclude_permissions")
    private List<String> excludePermissions;
    @Expose
    @SerializedName("deeplink")
    private String deeplink;
    @Expose
    @SerializedName("universal_links")
    private List<String> universalLinks;
    /**
     * Lanes sorted and laid out as a grid; false when absent from the JSON.
     */
    @Expose
    @SerializedName("grid_mode")
    private boolean gridMode;
    /**
     * The downloads layout's empty-state recommendations feed and its shuffle limit.
     */
    @Expose
    @SerializedName("empty_state_downloads_feed_id")
    private String emptyStateDownloadsFeedId;
    /**
     * An int, so an absent key reads as 0; getEmptyStateDownloadsShuffleLimit never returns null.
     */
    @Expose
    @SerializedName("empty_state_downloads_shuffle_limit")
    private int emptyStateDownloadsShuffleLimit;

    public String getEmptyStateDownloadsFeedId() {
        return emptyStateDownloadsFeedId;
    }

    public int getEmptyStateDownloadsShuffleLimit() {
        return emptyStateDownloadsShuffleLimit;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNameKey() {
        return nameKey;
    }

    /**
     * Compare against the LayoutType constants; null when layout_type is absent.
     */
    public String getLayoutType() {
        return layoutType;
    }

    public String getASpotId() {
        return aSpotId;
    }

    public List<Feed> getFeeds() {
        return feeds;
    }

    @Override
    public List<String> getPermissions() {
        return permissions;
    }

    @Override
    public List<String> getExcludePermissions() {
        return excludePermissions;
    }

    @Override
    public String getDeepLink() {
        return deeplink;
    }

    @Override
    public List<String> getUniversalLinks() {
        return universalLinks;
    }

    public boolean isGridMode() {
        return gridMode;
    }

    /**
     * Same format as LayoutWrapper.toString, so a log line cannot tell a wrapped layout from a
     * bare one.
     */
    @Override
    public String toString() {
        return "Layout: " + getId() + "  " + getDeepLink();
    }
}
