/*
 * Maps the top-level genre rows of one category into the column shape used by the filter lists.
 * The title becomes extra_title and the genre id becomes extra_value, while id, title and
 * isPremium are blank placeholders. CREATOR wraps raw cursors so the getters read those aliased
 * columns.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup.filter.cursor;

import android.database.Cursor;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.dbentities.ondemand.Genre;

public class GenresCursor extends CursorModel {

    /**
     * The categoryId pattern is a %s format placeholder, so the text must be substituted before it
     * runs; only rows with level '0' are kept, sorted case-insensitively by title.
     */
    public static final String SQL = "SELECT " + BaseColumns._ID + " AS " + BaseColumns._ID + ",' ' AS id,"
            + "' ' AS title,title AS extra_title,id AS extra_value"
            + ",' ' AS isPremium"
            + " FROM " + DBHelper.getTableName(Genre.class) + " WHERE categoryId LIKE '%s' AND " +
            "level = '0' ORDER BY UPPER(title) ASC";

    public GenresCursor(Cursor source) {
        super(source);
    }

    public String getTitle() {
        return getString("extra_title");
    }

    /**
     * Returns the genre's own id column (aliased as extra_value), not the _id row id.
     */
    public String getId() {
        return getString("extra_value");
    }

    public static final String ID = BaseColumns._ID;

    public static CursorModelCreator<GenresCursor> CREATOR = new CursorModelCreator<GenresCursor>() {

        @Override
        public GenresCursor create(Cursor source) {
            return new GenresCursor(source);
        }

    };

}
