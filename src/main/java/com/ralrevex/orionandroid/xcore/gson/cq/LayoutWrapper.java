/*
 * Pairs a layout with the page that holds it. Permission and link calls go straight to the layout,
 * and setPage can later replace the page.
 */
package com.ralrevex.orionandroid.xcore.gson.cq;

import java.util.List;

public final class LayoutWrapper implements DeepLink, Permission {

    private final Layout mLayout;
    private Page mPage;

    /**
     * layout must be non-null, since the delegating methods and toString dereference it. page may
     * be null.
     */
    public LayoutWrapper(Layout layout, Page page) {
        mLayout = layout;
        mPage = page;
    }

    @Override
    public final List<String> getPermissions() {
        return mLayout.getPermissions();
    }

    @Override
    public final List<String> getExcludePermissions() {return mLayout.getExcludePermissions();}

    @Override
    public final List<String> getUniversalLinks() {
        return mLayout.getUniversalLinks();
    }

    @Override
    public final String getDeepLink() {
        return mLayout.getDeepLink();
    }

    /**
     * The only mutable state; the layout reference is final.
     */
    public final void setPage(Page page) {
        mPage = page;
    }

    public final Page getPage() {
        return mPage;
    }

    public final Layout getLayout() {
        return mLayout;
    }

    @Override
    public final String toString() {
        return "Layout: " + mLayout.getId() + "  " + mLayout.getDeepLink();
    }
}
