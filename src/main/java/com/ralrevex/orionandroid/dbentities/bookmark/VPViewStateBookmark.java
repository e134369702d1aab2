/*
 * Declares a table of per-content viewing state, such as the playback position, duration, viewed
 * state and timestamp, keyed by content and tag. The table name and URI are private static fields.
 * They are reachable only through the static getters, which go through the Companion singleton.
 * The row id hashes the content id, content type and tag together.
 */
package com.ralrevex.orionandroid.dbentities.bookmark;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import app.query.util.HashUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;

import app.theme2.CursorUtils;

public class VPViewStateBookmark implements BaseColumns, DbEntity {

    /**
     * Both fields are set from this class before the Companion field further down, so the getters
     * return set values.
     */
    private static final String TABLE = EntityOperations.tableName(VPViewStateBookmark.class);
    private static final Uri URI = CursorUtils.getUri(VPViewStateBookmark.class.getCanonicalName());

    @Override
    public long generateId(EntityOperations dbHelper, SqlDatabase idbConnection, DataSourceRequest dataSourceRequest, ContentValues values) {
        // Including the tag lets one piece of content of one type keep several rows. For example,
        // contentId "c1" of type 2 under two different tags gives two separate hash inputs.
        return HashUtils.computeHashOf(values, CONTENT_ID, CONTENT_TYPE, TAG);
    }

    public static final String getTABLE() {
        // Companion here resolves to the static field below, not the nested class, so this calls
        // the instance getter.
        return Companion.getTABLE();
    }

    public static final Uri getURI() {
        return Companion.getURI();
    }

    @dbLong
    public static final String ID = _ID;

    @dbString
    public static final String CONTENT_ID = "contentId";

    /**
     * Held in milliseconds, while the column itself is named "position".
     */
    @dbLong
    public static final String POSITION_IN_MILLIS = "position";

    @dbInteger
    public static final String CONTENT_TYPE = "contentType";

    @dbString
    public static final String VIEWED_STATE = "viewedState";

    @dbLong
    public static final String TIMESTAMP = "timestamp";

    @dbBoolean
    public static final String IS_ADULT = "isAdult";

    @dbLong
    public static final String CPE_ID = "cpeId";

    @dbString
    public static final String PROFILE_ID = "profileId";

    @dbLong
    public static final String DURATION_IN_MILLIS = "duration";

    @dbString
    public static final String TITLE_ID = "titleId";

    @dbString
    public static final String SHOW_ID = "showId";

    @dbLong
    public static final String EPISODE_NUMBER = "episodeNumber";

    @dbLong
    public static final String SEASON_NUMBER = "seasonNumber";

    @dbString
    public static final String CHANNEL_ID = "channelId";

    @dbString
    public static final String TAG = "tag";

    public static final class Companion {

        private Companion() {
        }

        public final String getTABLE() {
            return TABLE;
        }

        public final Uri getURI() {
            return URI;
        }

    }

    /**
     * The private constructor makes this the only Companion instance.
     */
    public static final Companion Companion = new Companion();

}
