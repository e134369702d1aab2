/*
 * Describes the database table of virtual profile recommendations. Each public constant names one
 * column, and its annotation gives that column's storage type. The table name is derived from this
 * class. generateId gives each row an id computed from the row's ID value alone, so a row's id
 * depends only on its content identifier.
 */
package com.ralrevex.orionandroid.viewmodel.ralritec.recommendations;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import runtime.ConstructorMarker;

import app.query.util.HashUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * Database entity for virtual profile recommendations.
 */
public final class VPRecommendationDbEntity implements DbEntity, BaseColumns {

    /**
     * The string value, not the constant's name, is the key used in ContentValues, as generateId
     * does when it reads ID.
     */
    @dbString
    public static final String ID = "id";

    @dbString
    public static final String CONTENT_TYPE = "contentType";

    @dbString
    public static final String NAME = "name";

    /**
     * DURATION and the time columns below are stored as longs; their unit is not fixed here.
     */
    @dbLong
    public static final String DURATION = "duration";

    @dbLong
    public static final String START_TIME = "startTime";

    @dbLong
    public static final String END_TIME = "endTime";

    @dbLong
    public static final String BOOKMARK = "bookmark";

    @dbString
    public static final String VIEW_STATE = "viewState";

    @dbString
    public static final String CHANNEL_ID = "channelId";

    @dbString
    public static final String CHANNEL_NAME = "channelName";

    @dbString
    public static final String SERIES_ID = "seriesId";

    @dbString
    public static final String SERIES_NAME = "seriesName";

    @dbString
    public static final String SEASON_ID = "seasonId";

    @dbString
    public static final String SEASON_NAME = "seasonName";

    /**
     * Season and episode numbers use integer columns, while the related ids and names are strings.
     */
    @dbInteger
    public static final String SEASON_NUMBER = "seasonNumber";

    @dbInteger
    public static final String EPISODE_NUMBER = "episodeNumber";

    @dbString
    public static final String ENTITLEMENT_STATE = "entitlementState";

    @dbLong
    public static final String ENTITLEMENT_END = "entitlementEnd";

    /**
     * Prices are kept as string columns, so any numeric handling happens where they are read.
     */
    @dbString
    public static final String MIN_PRICE = "minPrice";

    @dbString
    public static final String MIN_PRICE_DISPLAY = "minPriceDisplay";

    @dbString
    public static final String MIN_PRICE_CURRENCY = "minPriceCurrency";

    /**
     * This flag is declared as a string column, unlike the three dbBoolean flags further down.
     */
    @dbString
    public static final String MULTIPLE_PRICES_AVAILABLE = "multiplePricesAvailable";

    /**
     * The stored keys differ from the constant names here: POSTER_URL maps to "associatedPicture"
     * and POSTER_TYPE to "associatedPictureType".
     */
    @dbString
    public static final String POSTER_URL = "associatedPicture";

    @dbString
    public static final String POSTER_TYPE = "associatedPictureType";

    @dbBoolean
    public static final String IS_ADULT = "isAdult";

    @dbBoolean
    public static final String IS_EST_ONLY = "estOnly";

    @dbBoolean
    public static final String IS_GO_PLAYABLE = "isGoPlayable";

    /**
     * Evaluated once when the class initialises, from the class object rather than a literal.
     */
    public static final String TABLE = EntityOperations.tableName(VPRecommendationDbEntity.class);

    public static final Companion Companion = new Companion(null);

    @Override
    public long generateId(EntityOperations dbHelper, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        // Only the ID value feeds the hash. The helper, database and request arguments are not
        // read.
        return HashUtils.computeHash(contentValues.getAsString(ID));
    }

    /**
     * Has no members; the single instance is created into the static Companion field.
     */
    public static final class Companion {

        public Companion(ConstructorMarker defaultConstructorMarker) {

        }
    }
}
