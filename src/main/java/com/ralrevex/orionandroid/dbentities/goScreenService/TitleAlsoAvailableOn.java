/*
 * Lists the column names for a table of the other places where a title can be watched. Each row
 * carries title, provider, event, recording and CPE identifiers, viewing state and bookmark,
 * entitlement and price data, station, replay window and age-rating fields. There is no id
 * generation or list-update hook here. The table name is computed from the class and returned by a
 * static getter that forwards to a Companion singleton.
 */
package com.ralrevex.orionandroid.dbentities.goScreenService;

import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

public final class TitleAlsoAvailableOn implements BaseColumns {

    /**
     * Instances carry no state; all that matters are the static column names.
     */
    public TitleAlsoAvailableOn() {
    }

    public static final Companion Companion = new Companion();

    private static final String TABLE = EntityOperations.tableName(TitleAlsoAvailableOn.class);

    @dbLong
    public static final String ID = "_id";

    @dbString
    public static final String TITLE_ID = "TITLE_ID";

    @dbString
    public static final String BRANDING_PROVIDER_ID = "BRANDING_PROVIDER_ID";

    @dbString
    public static final String EVENT_ID = "EVENT_ID";

    @dbString
    public static final String RECORDING_ID = "RECORDING_ID";

    @dbString
    public static final String CPE_ID = "CPE_ID";

    @dbString
    public static final String VIEW_STATE = "VIEW_STATE";

    @dbLong
    public static final String BOOKMARK_POSITION = "BOOKMARK_POSITION";

    @dbLong
    public static final String DURATION = "DURATION";

    @dbString
    public static final String SOURCE_TYPE = "SOURCE_TYPE";

    @dbString
    public static final String ITEM_TYPE = "ITEM_TYPE";

    @dbString
    public static final String ENTITLEMENT_STATE = "ENTITLEMENT_STATE";

    @dbBoolean
    public static final String IS_EST = "IS_EST";

    /**
     * This column is "VIDEO_HOST", but VIDEO_URL, MIN_PRICE and CURRENCY below use the camel-case
     * strings "videoUrl", "minPrice" and "currency", the same strings EstDBEntity uses for its
     * columns.
     */
    @dbString
    public static final String VIDEO_HOST = "VIDEO_HOST";

    @dbString
    public static final String VIDEO_URL = "videoUrl";

    @dbString
    public static final String MIN_PRICE = "minPrice";

    @dbString
    public static final String PRICE_TO_DISPLAY = "PRICE_TO_DISPLAY";

    @dbString
    public static final String CURRENCY = "currency";

    @dbBoolean
    public static final String IS_GO_PLAYABLE = "IS_GO_PLAYABLE";

    @dbString
    public static final String STATION_SERVICE_ID = "STATION_SERVICE_ID";

    @dbString
    public static final String STATION_TITLE = "STATION_TITLE";

    @dbLong
    public static final String ENTITLEMENT_END = "ENTITLEMENT_END";

    @dbLong
    public static final String BROADCAST_DATE = "BROADCAST_DATE";

    @dbLong
    public static final String REPLAY_AVAILABILITY_START = "REPLAY_AVAILABILITY_START";

    @dbLong
    public static final String REPLAY_AVAILABILITY_END = "REPLAY_AVAILABILITY_END";

    /**
     * IS_REPLAY_GO_PLAYABLE, REPLAY_CONTAINS_ADULT and IS_REPLAY_TV_AVAILABLE are declared as long
     * columns, unlike IS_EST and IS_GO_PLAYABLE, so they must be read with numeric getters.
     */
    @dbLong
    public static final String IS_REPLAY_GO_PLAYABLE = "IS_REPLAY_GO_PLAYABLE";

    @dbLong
    public static final String REPLAY_CONTAINS_ADULT = "REPLAY_CONTAINS_ADULT";

    @dbLong
    public static final String REPLAY_MIN_AGE = "REPLAY_MIN_AGE";

    @dbLong
    public static final String DISPLAY_AGE_RATING = "DISPLAY_AGE_RATING";

    @dbLong
    public static final String IS_REPLAY_TV_AVAILABLE = "IS_REPLAY_TV_AVAILABLE";

    /**
     * Declared as a string, while other time values such as ENTITLEMENT_END and BROADCAST_DATE are
     * long columns.
     */
    @dbString
    public static final String CACHE_EXPIRATION_TIME = "CACHE_EXPIRATION_TIME";

    @dbString
    public static final String TITLE_SOURCE_ID = "TITLE_SOURCE_ID";

    /**
     * ORDER_POSITION is also a string column, so it is read with string accessors, not numeric
     * ones.
     */
    @dbString
    public static final String ORDER_POSITION = "ORDER_POSITION";

    /**
     * Static shortcut for Companion.getTABLE(), so callers need not go through the Companion
     * field.
     */
    public static final String getTABLE() {
        return Companion.getTABLE();
    }

    public static final class Companion {

        private Companion() {
        }

        public final String getTABLE() {
            return TABLE;
        }

        public static void getTABLE$annotations() {
        }
    }
}
