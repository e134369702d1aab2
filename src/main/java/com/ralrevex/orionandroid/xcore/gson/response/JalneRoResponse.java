package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;

/**
 * One page of media groups (the "jalneRo" list, as app.mediagroup.MediaGroupResponse reads it)
 * with the count on this page and the total count of the query.
 */
public class JalneRoResponse {

    private ContentValues[] jalneRo;
    private Integer entryCount;
    private Integer totalResults;

    public JalneRoResponse() {
    }

    public ContentValues[] getJalneRo() {
        return jalneRo;
    }

    public Integer getEntryCount() {
        return entryCount;
    }

    public Integer getTotalResults() {
        return totalResults;
    }
}
