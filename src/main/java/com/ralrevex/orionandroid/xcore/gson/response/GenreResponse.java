package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;

/**
 * The category list (the "genres" list), parsed by CategorySyncHandler.
 */
public class GenreResponse {

    private ContentValues[] genres;

    public GenreResponse() {
    }

    public ContentValues[] getGenres() {
        return genres;
    }
}
