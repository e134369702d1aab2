/*
 * Declares the recent-search table schema: column-name constants, each annotated with its storage
 * type, plus the table name and a content URI for queries. It has no logic, and rows are written
 * and read by these names. Several values that look numeric, such as OFFER_PRICE, EPISODE_NUMBER,
 * SEASON_NUMBER and PRODUCT_ENTITLEMENT_END, are stored as strings. SQL ordering on them is
 * therefore textual, so "10" sorts before "9".
 */
package com.ralrevex.orionandroid.dbentities;

import android.net.Uri;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import app.theme2.CursorUtils;

public class RecentSearch implements BaseColumns {

    /**
     * Computed once, when the class loads, by passing the class object to EntityOperations rather
     * than writing the name out.
     */
    public static final String TABLE = EntityOperations.tableName(RecentSearch.class);

    /**
     * Built from the canonical class name "com.ralrevex.orionandroid.dbentities.RecentSearch", so
     * moving or renaming the class changes the URI used to query and observe this table.
     */
    public static final Uri URI = CursorUtils.getContentUri(RecentSearch.class.getCanonicalName());

    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbString
    public static final String NAME = "NAME";

    @dbString
    public static final String NAME_BY_RESULT_TYPE = "NAME_BY_RESULT_TYPE";

    @dbString
    public static final String SERIES_NAME = "SERIES_NAME";

    @dbString
    public static final String SERIES_ID = "SERIES_ID";

    @dbString
    public static final String PARENT_SERIES_ID = "PARENT_SERIES_ID";

    @dbString
    public static final String TITLE_ID = "TITLE_ID";

    @dbInteger
    public static final String SPECIAL_COUNT = "SPECIAL_COUNT";

    @dbBoolean
    public static final String COLLAPSE_SERIES = "COLLAPSE_SERIES";

    @dbInteger
    public static final String NUMBER_OF_EPISODES = "NUMBER_OF_EPISODES";

    @dbLong
    public static final String TIMESTAMP = "TIMESTAMP";

    @dbLong
    public static final String AVAILABILITY_START = "AVAILABILITY_START";

    @dbLong
    public static final String AVAILABILITY_END = "AVAILABILITY_END";

    @dbString
    public static final String PROVIDER_NAME = "PROVIDER_NAME";

    @dbString
    public static final String CONTENT_ID = "CONTENT_ID";

    @dbString
    public static final String EVENT_ID = "EVENT_ID";

    @dbInteger
    public static final String CONTENT_SOURCE = "CONTENT_SOURCE";

    @dbBoolean
    public static final String CHANNEL_NAME_AVAILABLE = "CHANNEL_NAME_AVAILABLE";

    @dbBoolean
    public static final String LIVE = "LIVE";

    @dbBoolean
    public static final String REPLAY = "REPLAY";

    @dbString
    public static final String CHANNEL_NAME = "CHANNEL_NAME";

    @dbString
    public static final String ASSOCIATED_PICTURE = "ASSOCIATED_PICTURE";

    @dbString
    public static final String STATION_SERVICE_ID = "STATION_SERVICE_ID";

    @dbInteger
    public static final String SEASON_COUNT = "SEASON_COUNT";

    @dbString
    public static final String OFFER_PRICE = "OFFER_PRICE";

    @dbString
    public static final String RENTAL_PERIOD = "RENTAL_PERIOD";

    @dbString
    public static final String EPISODE_NUMBER = "EPISODE_NUMBER";

    @dbString
    public static final String CURRENCY = "CURRENCY";

    @dbString
    public static final String STATION_ID = "STATION_ID";

    @dbString
    public static final String SERIES_TYPE = "SERIES_TYPE";

    @dbBoolean
    public static final String SERIES_EXIST = "SERIES_EXIST";

    @dbInteger
    public static final String DURATION_IN_SECOND = "DURATION_IN_SECOND";

    @dbString
    public static final String RECORDING_STATUS = "RECORDING_STATUS";

    @dbString
    public static final String PRODUCT_ENTITLEMENT_STATE = "PRODUCT_ENTITLEMENT_STATE";

    /**
     * Stored as a string here, while Purchase.ENTITLEMENT_END is a long, so copying one into the
     * other needs a conversion.
     */
    @dbString
    public static final String PRODUCT_ENTITLEMENT_END = "PRODUCT_ENTITLEMENT_END";

    @dbBoolean
    public static final String IS_RESTRICTED = "IS_RESTRICTED";

    @dbString
    public static final String GROUP_TYPE = "GROUP_TYPE";

    @dbString
    public static final String SEASON_NUMBER = "SEASON_NUMBER";

}
