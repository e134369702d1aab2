/*
 * Column-name constants and the table name for a table of session details tied to a media item
 * through MEDIAITEM_ID, a string column. The class has no behaviour of its own.
 */
package com.ralrevex.orionandroid.dbentities.mediaitem;

import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

public final class MediaItemSessionInfo implements BaseColumns {

    @dbLong
    public static final String ID = "_id";

    @dbString
    public static final String MEDIAITEM_ID = "MEDIAITEM_ID";

    @dbString
    public static final String PROTECTION_KEY = "PROTECTION_KEY";

    @dbString
    public static final String DRM_SCHEME = "DRM_SCHEME";

    @dbString
    public static final String CONTENT_LOCATOR = "CONTENT_LOCATOR";

    @dbString
    public static final String THUMBNAIL_SERVICE_URL = "THUMBNAIL_SERVICE_URL";

    @dbString
    public static final String ABR_TYPE = "ABR_TYPE";

    @dbString
    public static final String PLAYOUT_SESSION_MODE = "PLAYOUT_SESSION_MODE";

    @dbString
    public static final String URL = "URL";

    /**
     * The table name comes from this class through EntityOperations, so moving or renaming the
     * class changes it.
     */
    public static final String TABLE = EntityOperations.tableName(MediaItemSessionInfo.class);

    /**
     * The private constructor keeps the class from being instantiated from outside, since it only
     * carries constants.
     */
    private MediaItemSessionInfo() {}
}
