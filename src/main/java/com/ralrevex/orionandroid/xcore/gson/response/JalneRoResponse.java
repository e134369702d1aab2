package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;

/**
 * One page of media groups (the "jalneRo" list, as app.mediagroup.MediaGroupResponse reads it)
 * with the total count of the query.
 */
public class JalneRoResponse {

    private ContentValues[] jalneRo;
    private Integer totalResults;

    public JalneRoResponse() {
    }

    public ContentValues[] getJalneRo() {
        return jalneRo;
    }

    public Integer getTotalResults() {
        return totalResults;
    }
}
