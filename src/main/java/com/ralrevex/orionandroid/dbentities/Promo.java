/*
 * Declares the columns of a promo feed: the feed url, a pause value and the feed's items as nested
 * PromoItem entities. The row _ID is a hash of the feed url alone, so saving the same feed again
 * gives it the same id.
 */
package com.ralrevex.orionandroid.dbentities;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.query.util.HashUtils;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.promoitem.PromoItem;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class Promo implements BaseColumns, DbEntity {

    public static final String TABLE = EntityOperations.tableName(Promo.class);

    /**
     * Has no JSON key, and it is the only input to the id.
     */
    @dbString
    public static final String FEED_URL = "_internal_feed_url";

    @dbLong
    @SerializedName("_____")
    public static final String ID = _ID;

    /**
     * Pause is stored as a long.
     */
    @dbLong
    @SerializedName("pause")
    public static final String PAUSE = "pause";

    /** The feed's items as PromoItem rows, which PromoLoader reads by the feed url. */
    @dbEntities(clazz = PromoItem.class)
    @SerializedName("items")
    public static final String ITEMS = "items";

    /**
     * Static, so the id can be computed from ContentValues alone. The instance generateId below
     * delegates here.
     */
    public static long generateId(ContentValues contentValues) {
        return HashUtils.computeHash(contentValues.getAsString(FEED_URL));
    }

    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase sqlDatabase, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        return generateId(contentValues);
    }
}
