/*
 * Declares the columns of a search-result table as string constants, each tagged with an
 * annotation for its stored type: long, string, integer or boolean. It also holds the table name
 * and a content URI, both computed from the class object. Because ITEM_ID is "_id", the same value
 * as the _ID inherited from BaseColumns, either constant names the row id column.
 */
package com.ralrevex.orionandroid.dbentities.belriDor;

import android.net.Uri;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import app.theme2.CursorUtils;

public class Search implements BaseColumns {

    /**
     * The name is not written out here; it is whatever EntityOperations.tableName maps this class
     * to, so code elsewhere should use TABLE rather than a literal.
     */
    public static final String TABLE = EntityOperations.tableName(Search.class);
    /**
     * The URI is keyed by the canonical class name, so moving or renaming the class changes the
     * URI that observers and queries must use.
     */
    public static final Uri DB_URI = CursorUtils.createUri(Search.class.getCanonicalName());

    @dbLong
    public static final String ITEM_ID = "_id";

    @dbString
    public static final String TITLE = "TITLE";

    @dbString
    public static final String ID = "ID";

    @dbInteger
    public static final String POSITION = "POSITION";

    @dbString
    public static final String ITEM_TYPE = "ITEM_TYPE";

    @dbString
    public static final String IMAGE_URI = "IMAGE_URI";

    @dbString
    public static final String IMAGE_URL_PORTRAIT = "IMAGE_URL_PORTRAIT";

    /**
     * The constant is called TYPE but the column is "EXTRA_TYPE", so raw SQL or cursor lookups
     * must use the string value.
     */
    @dbString
    public static final String TYPE = "EXTRA_TYPE";

    @dbString
    public static final String PROVIDER_ID = "PROVIDER_ID";

    @dbString
    public static final String BACKGROUND = "BACKGROUND";

    @dbString
    public static final String EPISODE_MATCH_ID = "EPISODE_MATCH_ID";

    @dbString
    public static final String LOGO = "LOGO";

    @dbString
    public static final String CATALOG = "CATALOG";

    @dbString
    public static final String STATION_ID = "STATION_ID";

    @dbString
    public static final String STATION_TITLE = "STATION_TITLE";

    @dbBoolean
    public static final String IS_REPLAY_TV = "IS_REPLAY_TV";
}
