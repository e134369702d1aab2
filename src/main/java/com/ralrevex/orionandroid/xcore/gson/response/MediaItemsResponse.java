package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;

/**
 * One page of media items (the "mediaItems" list) (as JalneRoResponse is for
 * media groups).
 */
public class MediaItemsResponse {

    private ContentValues[] mediaItems;

    public MediaItemsResponse() {
    }

    public ContentValues[] getMediaItems() {
        return mediaItems;
    }
}
