package com.ralrevex.orionandroid.tracking.impl;

import android.text.TextUtils;

import com.ralrevex.horizon.ui.tabs.IHznTabFragmentData;
import com.ralrevex.orionandroid.tracking.ContentTitle;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;

/**
 * One tracked page: its category path, filters, content title and in-app flow. A page tracked
 * with trackNextPage goes on the current page's history; trackPreviousPage and
 * trackPreviousBackPointPage go back along it.
 */
public class TrackingPage {
    private String category1;
    private String category2;
    private String category3;
    private String filter1;
    private String filter2;
    private String filter3;
    private String contentTitle;
    private String flowName;
    private String flowStatus;
    private boolean feed;
    private boolean titleCard;
    private boolean backPoint;

    public TrackingPage() {
    }

    public TrackingPage(TrackingPage other) {
        copyFrom(other);
    }

    public void copyFrom(TrackingPage other) {
        category1 = other.category1;
        category2 = other.category2;
        category3 = other.category3;
        filter1 = other.filter1;
        filter2 = other.filter2;
        filter3 = other.filter3;
        contentTitle = other.contentTitle;
        flowName = other.flowName;
        flowStatus = other.flowStatus;
        feed = other.feed;
        titleCard = other.titleCard;
        backPoint = other.backPoint;
    }

    public void clear() {
        copyFrom(new TrackingPage());
    }

    public String getCategory1() {
        return category1;
    }

    public void setCategory1(String category1) {
        this.category1 = category1;
    }

    public String getCategory2() {
        return category2;
    }

    public void setCategory2(String category2) {
        this.category2 = category2;
    }

    /**
     * Category 2 becomes the selected tab's title; true when that changed it.
     */
    public boolean setCategory2(IHznTabFragmentData tab) {
        String title = tab.getTitleString();
        if (TextUtils.equals(category2, title)) {
            return false;
        }
        category2 = title;
        return true;
    }

    public String getCategory3() {
        return category3;
    }

    public void setCategory3(String category3) {
        this.category3 = category3;
    }

    public void setFilter1(String filter1) {
        this.filter1 = filter1;
    }

    public void setFilter2(String filter2) {
        this.filter2 = filter2;
    }

    public void setFilter3(String filter3) {
        this.filter3 = filter3;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void handleContentTitle(ContentTitle title) {
        setContentTitle(title == null ? null : title.getTitle());
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
    }

    public void addFeed() {
        feed = true;
    }

    public void addTitleCard() {
        titleCard = true;
    }

    public boolean isBackPoint() {
        return backPoint;
    }

    public void setBackPoint(boolean backPoint) {
        this.backPoint = backPoint;
    }

    /**
     * The deepest category set: category3, else category2, else category1.
     */
    public String getLastCategory() {
        if (!TextUtils.isEmpty(category3)) {
            return category3;
        }
        return TextUtils.isEmpty(category2) ? category1 : category2;
    }

    /**
     * The page's path: its categories, then feed and title card, joined by "/".
     */
    public String toPageChannel() {
        StringBuilder path = new StringBuilder();
        for (String part : new String[]{category1, category2, category3, feed ? "Feed" : null, titleCard ? "Titlecard" : null}) {
            if (!TextUtils.isEmpty(part)) {
                if (path.length() > 0) {
                    path.append('/');
                }
                path.append(part);
            }
        }
        return path.toString();
    }

    public void trackNextPage() {
        CurrentPage.get().push(this);
    }

    public void trackPreviousPage() {
        CurrentPage.get().back(false);
    }

    public void trackPreviousBackPointPage() {
        CurrentPage.get().back(true);
    }
}
