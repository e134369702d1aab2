/*
 * Declares the table, content Uri and columns of compact listing rows whose JSON keys are one to
 * three letters long. Each listing carries a category, a title, start and end times, and flags for
 * audio description, sign language, replay and adult content. It also holds replay offsets and a
 * replay source type. A few columns have no JSON key: the string forms of the times, the empty
 * flag and the station id.
 */
package com.ralrevex.orionandroid.dbentities;

import android.net.Uri;
import android.provider.BaseColumns;

import app.database.core.EntityOperations;
import app.theme2.CursorUtils;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import com.google.gson.annotations.SerializedName;

public class ListingShort implements BaseColumns {
    /**
     * A plain constant with no column annotation, unlike the other names here.
     */
    public static final String CHANNEL_ID = "channel_id";

    public static final String TABLE = EntityOperations.tableName(ListingShort.class);

    public static final Uri URI = CursorUtils.getUri(ListingShort.class.getCanonicalName());


    @dbLong
    @SerializedName("___")
    public static final String ID = _ID;

    /**
     * The listing id as a string, indexed for lookups by id.
     */
    @dbIndex
    @dbString
    @SerializedName("i")
    public static final String ID_AS_STRING = "i";

    @dbString
    @SerializedName("c")
    public static final String CATEGORY_ID = "c";

    @dbString
    @SerializedName("t")
    public static final String TITLE = "t";

    @dbBoolean
    @SerializedName("ad")
    public static final String IS_AUDIO_DESCRIPTION_AVAILABLE = "ad";

    @dbBoolean
    @SerializedName("sl")
    public static final String IS_SIGN_LANGUAGE_AVAILABLE = "sl";

    @dbBoolean
    @SerializedName("r")
    public static final String REPLAY_TV_AVAILABLE = "r";

    /**
     * Start and end are stored as longs, and their string forms go in the stas and ends columns.
     */
    @dbLong
    @SerializedName("s")
    public static final String START_TIME = "s";

    @dbLong
    @SerializedName("e")
    public static final String END_TIME = "e";

    @dbString
    public static final String START_TIME_AS_STRING = "stas";

    @dbString
    public static final String END_TIME_AS_STRING = "ends";

    @dbBoolean
    @SerializedName("a")
    public static final String IS_ADULT = "a";

    @dbBoolean
    @SerializedName("ra")
    public static final String IS_VOD_ADULT = "ra";

    /**
     * The replay offsets are longs under rs and re, kept apart from the listing's own start and
     * end.
     */
    @dbLong
    @SerializedName("rs")
    public static final String LISTING_REPLAY_TV_VOD_START_OFFSET = "rs";

    @dbLong
    @SerializedName("re")
    public static final String LISTING_REPLAY_TV_VOD_END_OFFSET = "re";

    @dbString
    @SerializedName("rst")
    public static final String REPLAY_SOURCE_TYPE = "rst";
    /**
     * A boolean column with no JSON key.
     */
    @dbBoolean
    public static final String IS_EMPTY = "ie";

    /**
     * An indexed station id string with no JSON key.
     */
    @dbIndex
    @dbString
    public static final String STATION_ID = "st_id";
}
