package com.ralrevex.orionandroid.deeplink;

import android.net.Uri;

import app.deeplink.DeepLinkUris;

/**
 * Builds the links the app puts into other apps' content.
 */
public final class DeeplinkCreator {

    private DeeplinkCreator() {
    }

    /**
     * The station link of a calendar entry: the station (program, listing) link with the fragment
     * that marks a watch request coming from the calendar, as the reminder dialog builds it.
     */
    public static String createStationLinkForCalendar(String stationId, String programId, String listingId) {
        Uri uri = DeepLinkUris.stationUri(stationId, programId, listingId).buildUpon().fragment("watch&source=calendar").build();
        return uri.toString();
    }
}
