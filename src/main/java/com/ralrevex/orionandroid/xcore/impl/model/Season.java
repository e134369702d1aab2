/*
 * Describes a season row tied to its parent media group by a foreign-key column named by DBHelper.
 * The JSON "seriesNumber" value is stored twice: once as an integer, and once through
 * SeasonsTransformer as a string in realMediaGroupId. The row id is a hash of the season id, the
 * series number and that derived value.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.db;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.xcore.transformer.SeasonsTransformer;

public class Season implements BaseColumns, IGenerateID {


    /**
     * The column name comes from DBHelper.getForeignKey(MediaGroup.class) rather than a literal.
     */
    @dbLong
    public static final String MEDIA_GROUP_ID = DBHelper.getForeignKey(MediaGroup.class);

    @dbString
    @SerializedName("id")
    public static final String ID = "id";

    @dbInteger
    @SerializedName("seriesNumber")
    public static final String SERIES_NUMBER = "seriesNumber";

    /**
     * Reads the same "seriesNumber" key as SERIES_NUMBER, but through SeasonsTransformer, and
     * stores the result as text.
     */
    @db({@Config(dbType = Config.DBType.STRING, key = "seriesNumber", transformer = SeasonsTransformer.class)})
    public static final String MEDIA_GROUP_REAL_ID = "realMediaGroupId";

    @Override
    public long generateId(DBHelper dbHelper, IDBConnection db, DataSourceRequest request, ContentValues values) {
        // All three inputs come from the parsed values, so a season repeated with the same id and
        // number under the same derived value maps to one row.
        return HashUtils.generateId(values, ID, SERIES_NUMBER, MEDIA_GROUP_REAL_ID);
    }
}
