package com.ralrevex.orionandroid.xcore.processor;

import android.net.Uri;

import dvr.provider.ContentProviderApi;

/**
 * The listing processor under its G1 name; LIVE_CHANGED_URI is the URI it notifies when the live
 * listings change.
 */
public class ListingEpgProcessor extends app.epg.ListingEpgProcessor {

    public static final Uri LIVE_CHANGED_URI = liveChangedUri;

    public ListingEpgProcessor(ContentProviderApi databaseHelper) {
        super(databaseHelper);
    }
}
