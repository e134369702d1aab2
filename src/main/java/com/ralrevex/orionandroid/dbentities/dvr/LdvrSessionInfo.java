/*
 * Column names for a local DVR session's streaming data: thumbnail service URL, recording id,
 * protection key, content locator, DRM scheme, trickplay permissions and padding times. The class
 * supplies no id generation. TABLE is assigned in the static block and read directly, through
 * getTABLE, or through Companion.
 */
package com.ralrevex.orionandroid.dbentities.dvr;

import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import app.kotlin.internal.Intrinsics;

/**
 * Database Object representing streaming information for LDVR Session
 */
public final class LdvrSessionInfo implements BaseColumns {

    /**
     * Its getter reads TABLE when called, so it works even though it is created before the static
     * block runs.
     */
    public static final Companion Companion = new Companion();

    @dbLong
    public static final String ID = "_id";

    @dbString
    public static final String THUMBNAIL_SERVICE_URL = "THUMBNAIL_SERVICE_URL";

    @dbString
    public static final String RECORDING_ID = "RECORDING_ID";

    @dbString
    public static final String PROTECTION_KEY = "PROTECTION_KEY";

    @dbString
    public static final String CONTENT_LOCATOR = "CONTENT_LOCATOR";

    @dbString
    public static final String DRM_SCHEME = "DRM_SCHEME";

    @dbString
    public static final String TRICKPLAY_CONTROL_PERMISSIONS = "TRICKPLAY_CONTROL_PERMISSIONS";

    /**
     * Both padding times are strings here, unlike the long columns of NdvrRecordingSessionInfo.
     */
    @dbString
    public static final String PRE_PADDING_TIME = "PRE_PADDING_TIME";

    @dbString
    public static final String POST_PADDING_TIME = "POST_PADDING_TIME";

    public static final class Companion {

        private Companion() {
        }

        public final String getTABLE() {
            return TABLE;
        }
    }

    /**
     * Public, but assigned only in the static block below.
     */
    public static final String TABLE;

    public static final String getTABLE() {
        return Companion.getTABLE();
    }

    static {
        String tableName = EntityOperations.tableName(LdvrSessionInfo.class);
        Intrinsics.checkNotNullExpressionValue(tableName, "getTableName(LdvrSessionInfo::class.java)");
        TABLE = tableName;
    }
}
