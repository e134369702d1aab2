/*
 * Models a navigation page from the content JSON: its identity, type, permissions, links, icons
 * and ordered layouts. selectLayout walks the layouts in list order. Equality and hashing rest on
 * id, page type and deep link. Pages built by stub or by the id constructor carry only an id, so
 * their page type is null and they equal no other instance.
 */
package com.ralrevex.orionandroid.xcore.gson.cq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Page implements DeepLink, Name, Permission, Serializable {

    /**
     * Known page id strings. Source retention only, so ids are compared as plain strings and may
     * hold other values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageId {

        String _LOGOUT = "logout";
        String _ADD_ACCOUNT = "add_account";
        @Deprecated
        String HOME = "Home";
        @Deprecated
        String WATCH_TV = "TV";
        String SETTINGS = "Settings";
        @Deprecated
        String SAVED_CONTENT = "SavedContent";
        @Deprecated
        String BEST_OF_WEB = "BestOfWeb";
        @Deprecated
        String MOVIES_AND_SERIES = "SolroLin";
    }

    /**
     * Known values for pageType; nothing checks the field against them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {
        String SETTINGS = "settings";
        String M4WEB = "m4web";
        String GENERIC = "generic";
        String LOGOUT = "__logout";
    }

    /**
     * Icon set read from the icon_url object. default is a Java keyword, so each field names its
     * key explicitly.
     */
    public static class Icons {
        @SerializedName("default")
        private String defaultIcon;

        @SerializedName("pressed")
        private String pressedIcon;

        @SerializedName("selected")
        private String selectedIcon;

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public String getPressedIcon() {
            return pressedIcon;
        }

        public String getSelectedIcon() {
            return selectedIcon;
        }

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
    @SerializedName("page_type")
    private String pageType;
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
    @Expose
    @SerializedName("icon_id")
    private String iconId;
    /**
     * The key says url, but it maps to an Icons object with default, pressed and selected entries.
     * getFallbackIcons returns it.
     */
    @Expose
    @SerializedName("icon_url")
    private Icons icons;
    @Expose
    @SerializedName("layouts")
    private List<Layout> layouts;

    public Page() {
    }

    public Page(String id) {
        this.id = id;
    }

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

    @Override
    public List<String> getPermissions() {
        return permissions;
    }

    @Override
    public List<String> getExcludePermissions() {
        return excludePermissions;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPageType() {
        return pageType;
    }

    public List<Layout> getLayouts() {
        return layouts;
    }

    /**
     * The first of this page's layouts the matcher accepts; null when none does.
     */
    public Layout selectLayout(com.ralrevex.orionandroid.extensions.common.Predicate<Layout> matcher) {
        // layouts is null when the JSON lacked the key and setLayouts was never called; then no
        // layout matches.
        if (layouts != null) {
            for (Layout layout : layouts) {
                if (matcher.apply(layout)) {
                    return layout;
                }
            }
        }
        return null;
    }

    public String getIconId() {
        return iconId;
    }

    public Icons getFallbackIcons() {
        return icons;
    }

    @Override
    public List<String> getUniversalLinks() {
        return universalLinks;
    }

    @Override
    public String getDeepLink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach this page. A null
     * argument throws NullPointerException from the ArrayList constructor.
     */
    public void setLayouts(List<Layout> layouts) {
        this.layouts = new ArrayList<>(layouts);
    }

    @Override
    public String toString() {
        return "Page: " + getId() + " - " + getDeepLink();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // A page with a null page type equals only itself, because this check runs before any
        // field comparison. For example, stub("a") and stub("a") are not equal.
        if (o == null || getClass() != o.getClass() || getPageType() == null) {
            return false;
        }

        Page page = (Page) o;

        // id must be non-null on this page, or this call throws.
        if (!getId().equals(page.getId())) {
            return false;
        }

        if (!getPageType().equals(page.getPageType())) {
            return false;
        }

        String deeplink = getDeepLink();
        String otherDeeplink = page.getDeepLink();
        // Deep links match when both are null or both are equal strings. For example, null against
        // "x" gives false, and null against null gives true.
        return !((deeplink != null || otherDeeplink != null) && (deeplink == null || !deeplink.equals(otherDeeplink)));

    }

    @Override
    public int hashCode() {
        // Like equals, this requires a non-null id. A null page type or deep link contributes 0.
        // Equal pages share id, type and link, so their hashes agree.
        int result = getId().hashCode();
        result = 31 * result + (getPageType() == null ? 0 : getPageType().hashCode());
        result = 31 * result + (getDeepLink() == null ? 0 : getDeepLink().hashCode());
        return result;
    }

    /**
     * Gives the same result as new Page(pageId): only the id is set.
     */
    public static Page stub(String pageId) {
        Page page = new Page();
        page.setId(pageId);
        return page;
    }
}
