/*
 * Holds a DVR profile's notification recipient and its list of DvrMediaBox entities. The row id
 * comes from the recipient address.
 */
package com.ralrevex.orionandroid.dbentities.dvr;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import com.google.gson.annotations.SerializedName;

import app.theme2.CursorUtils;

import app.query.util.HashUtils;
import app.query.util.StringUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class DvrProfile implements BaseColumns, DbEntity {

    public static final Uri URI = CursorUtils.getUri(DvrProfile.class.getCanonicalName());

    @dbString
    @SerializedName(value = "emailConfig:recipient")
    public static final String EMAIL_CONFIG_RECIPIENT = "email_Config_recipient";

    /**
     * Nested box entries are stored as DvrMediaBox rows rather than as a column value.
     */
    @dbEntities(clazz = DvrMediaBox.class)
    public static final String BOXES = "boxes";

    @dbLong
    public static final String ID = "_id";

    @Override
    public long generateId(EntityOperations dbHelper, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        String emailAddress = contentValues.getAsString(EMAIL_CONFIG_RECIPIENT);
        // A missing or empty address yields the fixed id 1, so all such profiles share row 1. A
        // non-empty address hashes to its own id.
        return StringUtils.hasLength(emailAddress) ? HashUtils.computeHash(emailAddress) : 1;
    }
}
