package com.ralrevex.orionandroid.model.listing;

import android.content.ContentValues;

/**
 * One page of listings (the "listings" list) with its entry count (as MediaItemsResponse is for
 * media items).
 */
public class ListingArrayResponse {

    private int entryCount;

    private ContentValues[] listings;

    public ListingArrayResponse() {
    }

    public int getEntryCount() {
        return entryCount;
    }

    public ContentValues[] getListings() {
        return listings;
    }
}
