package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;

/**
 * A list of back-office articles; Gson reads each into an Article row.
 */
public class ArticlesResponse {

    private ContentValues[] articles;

    public ArticlesResponse() {
    }
}
