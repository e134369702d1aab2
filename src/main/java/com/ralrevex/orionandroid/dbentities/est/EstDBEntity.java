/*
 * Describes a table of EST rows holding a minimum price, currency and video host and URL, linked
 * to media-item and listing rows through indexed id columns. During a list update,
 * onBeforeListUpdate writes each row's list position into its values and then an id hashed from
 * the media item id, listing id and that position. The id therefore depends on the position being
 * stored first. The table name and URI are private and are exposed through a Companion singleton
 * and static getters that forward to it.
 */
package com.ralrevex.orionandroid.dbentities.est;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.listupdate.ListUpdateListener;
import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import app.query.util.HashUtils;

import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;

import by.eltafen.android.xcore.source.DataSourceRequest;

public final class EstDBEntity implements BaseColumns, ListUpdateListener, DbEntity {

    /**
     * A single shared instance; getTABLE and getURI on the outer class delegate to it.
     */
    public static final Companion Companion = new Companion();

    private static final String TABLE = EntityOperations.tableName(EstDBEntity.class);
    private static final Uri URI = CursorUtils.createUri(EstDBEntity.class.getCanonicalName());

    @dbLong
    public static String ID = "_id";

    @dbInteger
    public final static String POSITION = "position";

    @dbString
    public static String MIN_PRICE = "minPrice";

    @dbString
    public static String CURRENCY = "currency";

    @dbString
    public static String VIDEO_HOST = "videoHost";

    @dbString
    public static String VIDEO_URL = "videoUrl";

    @dbLong
    public static final String VP_RECOMMENDATION_ITEM_ID = "vpRecommendationItemId";

    /**
     * The column name comes from EntityOperations.defaultIdColumn(MediaItem.class), so it matches
     * that helper's id-column naming for MediaItem and is indexed for lookups by media item.
     */
    @dbLong
    @dbIndex
    public static final String BASE_MEDIA_ITEM_ID = EntityOperations.defaultIdColumn(MediaItem.class);

    /**
     * Named the same way for Listing and indexed as well, so rows can be fetched per listing.
     */
    @dbLong
    @dbIndex
    public static final String BASE_LISTING_ID = EntityOperations.defaultIdColumn(Listing.class);

    /**
     * Only the media item id, listing id and position feed the hash; prices and video fields do
     * not. A changed price on the same item at the same position keeps the same id.
     */
    @Override
    public long generateId(EntityOperations helper, SqlDatabase db, DataSourceRequest request, ContentValues values) {
        return HashUtils.computeHash(values.getAsLong(BASE_MEDIA_ITEM_ID), values.getAsLong(BASE_LISTING_ID),
                values.getAsLong(POSITION));
    }

    @Override
    public void onBeforeListUpdate(EntityOperations entityOperations, SqlDatabase database, DataSourceRequest dataSourceRequest, int position, ContentValues contentValues) {
        // With null values nothing is written and no id is generated.
        if (contentValues != null) {
            // Must come before generateId, which reads POSITION back out of the values. For
            // example, position 3 makes the id the hash of the media item id, the listing id and
            // 3.
            contentValues.put(POSITION, position);
            long id = generateId(entityOperations, database, dataSourceRequest, contentValues);
            // Stores the hash in the "_id" column, overwriting any id the incoming data carried.
            contentValues.put(ID, id);
        }
    }

    public static final String getTABLE() {
        return Companion.getTABLE();
    }

    public static final Uri getURI() {
        return Companion.getURI();
    }

    public static final class Companion {

        private Companion() {
        }

        public final String getTABLE() {
            return TABLE;
        }

        public final Uri getURI() {
            return URI;
        }

        public static void getURI$annotations() {
        }

        public static void getTABLE$annotations() {
        }
    }
}
