/*
 * Column names for a network DVR recording session: stream URL, ABR type, protection key, content
 * locator, DRM scheme, trickplay and SCTE trickplay permissions, SCTE offset, recording id,
 * thumbnail URL and padding times. The private constructor leaves only static constants in use.
 */
package com.ralrevex.orionandroid.dbentities.dvr;

import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

/**
 * Database Object representing streaming information for NDVR Recording Session
 */
public final class NdvrRecordingSessionInfo implements BaseColumns {

    private NdvrRecordingSessionInfo() {
    }

    /**
     * Reuses the standard _id column as the row id.
     */
    @dbLong public static final String ID = BaseColumns._ID;

    /**
     * Derived from the class when the class loads.
     */
    public static final String TABLE = EntityOperations.tableName(NdvrRecordingSessionInfo.class);

    @dbString public static final String URL = "URL";

    @dbString public static final String ABR_TYPE = "ABR_TYPE";

    @dbString public static final String PROTECTION_KEY = "PROTECTION_KEY";

    @dbString public static final String CONTENT_LOCATOR = "CONTENT_LOCATOR";

    @dbString public static final String DRM_SCHEME = "DRM_SCHEME";

    @dbString public static final String TRICKPLAY_CONTROL_PERMISSIONS = "TRICKPLAY_CONTROL_PERMISSIONS";

    @dbString public static final String SCTE_TRICKPLAY_CONTROL_PERMISSIONS = "SCTE_TRICKPLAY_CONTROL_PERMISSIONS";

    /**
     * The SCTE offset is stored as a string.
     */
    @dbString public static final String SCTE_OFFSET = "SCTE_OFFSET";

    @dbString public static final String RECORDING_ID = "RECORDING_ID";

    @dbString public static final String THUMBNAIL_SERVICE_URL = "THUMBNAIL_SERVICE_URL";

    /**
     * Both padding times are long columns here, unlike the string columns in LdvrSessionInfo.
     */
    @dbLong public static final String PRE_PADDING_TIME = "PRE_PADDING_TIME";

    @dbLong public static final String POST_PADDING_TIME = "POST_PADDING_TIME";
}
