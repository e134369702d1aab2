/*
 * Gson-bound, serializable bean for one JSON object that maps keys such as "max_items" onto
 * prefixed fields, with a plain getter and setter for each; UniversalFeeds holds one under the
 * "a-spot" key.
 */
package com.ralrevex.orionandroid.xcore.gson.cq5;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class ASpot implements Serializable {
    @SerializedName("name")
    private String mName;

    @SerializedName("size")
    private String mSize;

    /**
     * Stays 0, and mCyclic stays false, when the key is absent from the JSON.
     */
    @SerializedName("max_items")
    private int mMaxItems;

    @SerializedName("cyclic")
    private boolean mCyclic;

    @SerializedName("uri")
    private String mUri;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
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

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        mUri = uri;
    }
}
