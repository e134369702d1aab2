/*
 * Declares only column-name constants and a table name derived from this class; the private
 * constructor keeps it from being instantiated. Every column is a string except PRE_PADDING_TIME,
 * POST_PADDING_TIME and ID, which are longs. ID repeats the "_id" literal with a long annotation,
 * and no column declares a JSON key or transformer.
 */
package com.ralrevex.orionandroid.dbentities.listing;

import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

public final class ListingSessionInfo implements BaseColumns {

    public static final String TABLE = EntityOperations.tableName(ListingSessionInfo.class);

    private ListingSessionInfo() {

    }

    public static final @dbString
    String URL = "URL";

    public static final @dbString
    String CONTENT_LOCATOR = "CONTENT_LOCATOR";

    public static final @dbString
    String TRICKPLAY_CONTROL_PERMISSIONS = "TRICKPLAY_CONTROL_PERMISSIONS";

    public static final @dbString
    String PROTECTION_KEY = "PROTECTION_KEY";

    public static final @dbString
    String THUMBNAIL_SERVICE_URL = "THUMBNAIL_SERVICE_URL";

    public static final @dbString
    String PLAYOUT_SESSION_MODE = "PLAYOUT_SESSION_MODE";

    public static final @dbString
    String DRM_SCHEME = "DRM_SCHEME";

    public static final @dbString
    String ABR_TYPE = "ABR_TYPE";

    public static final @dbString
    String LISTING_ID = "LISTING_ID";

    public static final @dbLong
    String PRE_PADDING_TIME = "PRE_PADDING_TIME";

    public static final @dbLong
    String POST_PADDING_TIME = "POST_PADDING_TIME";

    public static final @dbLong
    String ID = "_id";
}
