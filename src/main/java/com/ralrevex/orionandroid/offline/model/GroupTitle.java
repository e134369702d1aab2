/*
 * List entry holding a title name and an id taken from a series id; it always reports type 0 and
 * view type 1 and is never selectable.
 */
package com.ralrevex.orionandroid.offline.model;

import app.offline2.ListItem;

public class GroupTitle implements ListItem {
    private final String mTitleName;
    private final String mId;

    public GroupTitle(String titleName, String seriesId) {
        mTitleName = titleName;
        mId = seriesId;
    }


    @Override
    public String getId() {
        return mId;
    }

    public String getTitleName() {
        return mTitleName;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
