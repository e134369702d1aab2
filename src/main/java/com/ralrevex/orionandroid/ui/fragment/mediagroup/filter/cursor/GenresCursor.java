/*
 * Selects the top-level genres (level '0') of one category, sorted by title ignoring case. The
 * query shapes them into extra_title and extra_value columns, and fills the id, title and
 * isPremium columns with a single space.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.dbentities.ondemand.Genre;

import unnamed.GenresCursorCreator;

public class GenresCursor extends CursorModel {

    public static final String ID = "_id";

    /**
     * %s is replaced through format substitution with the category value; the LIKE pattern adds no
     * wildcards of its own.
     */
    public static final String SQL = "SELECT _id AS _id,' ' AS id,' ' AS title,"
            + "title AS extra_title,id AS extra_value,' ' AS isPremium"
            + " FROM " + DBHelper.getTableName(Genre.class)
            + " WHERE categoryId LIKE '%s' AND level = '0' ORDER BY UPPER(title) ASC";

    public static CursorModel.CursorModelCreator<GenresCursor> CREATOR = new GenresCursorCreator();

    public GenresCursor(Cursor cursor) {
        super(cursor);
    }

    public String getTitle() {
        return getString("extra_title");
    }

    /**
     * Returns the genre's id column, which the query exposes as extra_value.
     */
    public String getId() {
        return getString("extra_value");
    }

}
