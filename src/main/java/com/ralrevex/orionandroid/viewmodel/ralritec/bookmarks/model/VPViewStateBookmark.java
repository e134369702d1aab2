package com.ralrevex.orionandroid.viewmodel.ralritec.bookmarks.model;

import android.net.Uri;

/**
 * The virtual profiles' view-state bookmarks table (dbentities.bookmark.VPViewStateBookmark) under
 * the names the micro-service processors use.
 */
public final class VPViewStateBookmark {

    public static final String TABLE = com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark.getTABLE();

    public static final Uri URI = com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark.getURI();

    private VPViewStateBookmark() {
    }
}
