/*
 * Serializable Gson bean for one feed entry: strings for type, name, id, sort, URI, class and
 * size, plus paging, item-count and cyclic settings, and a nested list of alternatives of the same
 * type. Each field has a plain getter and setter with no checks.
 */
package com.ralrevex.orionandroid.xcore.gson.cq5;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UniversalFeedParams implements Serializable {
    @SerializedName("type")
    private String mType;

    @SerializedName("name")
    private String mName;

    @SerializedName("feedId")
    private String mFeedId;

    @SerializedName("sortType")
    private String mSortType;

    @SerializedName("uri")
    private String mUri;

    /**
     * Holds the raw JSON string; nothing here restricts it to the FeedClassName constants.
     */
    @SerializedName("className")
    private String mClassName;

    @SerializedName("pagination")
    private boolean mPagination;

    /**
     * Also a raw string, not checked against FeedsSize.
     */
    @SerializedName("size")
    private String mSize;

    /**
     * Primitives take 0 and false when their keys are absent.
     */
    @SerializedName("max_items")
    private int mMaxItems;

    @SerializedName("cyclic")
    private boolean mCyclic;

    /**
     * Recursive: each alternate is parsed as a full UniversalFeedParams and may carry its own
     * alternates; the list is null when the key is absent.
     */
    @SerializedName("alternateFeeds")
    private List<UniversalFeedParams> mAlternateFeeds;

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getFeedId() {
        return mFeedId;
    }

    public void setFeedId(String feedId) {
        mFeedId = feedId;
    }

    public String getSortType() {
        return mSortType;
    }

    public void setSortType(String sortType) {
        mSortType = sortType;
    }

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public String getClassName() {
        return mClassName;
    }

    public void setClassName(String className) {
        mClassName = className;
    }

    /**
     * A boolean getter named with get rather than is, unlike isCyclic.
     */
    public boolean getPagination() {
        return mPagination;
    }

    public void setPagination(boolean pagination) {
        mPagination = pagination;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        mSize = size;
    }

    public int getMaxItems() {
        return mMaxItems;
    }

    public void setMaxItems(int maxItems) {
        mMaxItems = maxItems;
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public List<UniversalFeedParams> getAlternateFeeds() {
        return mAlternateFeeds;
    }

    public void setAlternateFeeds(final List<UniversalFeedParams> alternateFeeds) {
        mAlternateFeeds = alternateFeeds;
    }
}
