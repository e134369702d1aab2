/*
 * Cursor wrapper over the parental rating group table, with typed accessors for the id, name and
 * ordinal columns. It also defines two queries: SQL lists visible groups by ordinal. SQL_FILTERED
 * is a format string whose %s takes an upper ordinal bound.
 */
package com.ralrevex.orionandroid.ui.settings;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.dbentities.ParentalRatingGroup;

public final class ParentalRatingsCursor extends CursorModel {
    public static final CursorModel.CursorModelCreator CREATOR = new ParentalRatingsCursorCreator();
    public static final String SQL = "SELECT *  FROM " + DBHelper.getTableName(ParentalRatingGroup.class)
            + " WHERE visible = 1  ORDER BY ordinal ASC";
    /**
     * Formatting with 3, for example, selects groups with ordinal below 3, sorted by ordinal and
     * then by position.
     */
    public static final String SQL_FILTERED = "SELECT *  FROM " + DBHelper.getTableName(ParentalRatingGroup.class)
            + " WHERE ordinal < %s ORDER BY ordinal, position ASC";

    ParentalRatingsCursor(Cursor cursor) {
        super(cursor);
    }

    public final Long getId() {
        return this.getLong("_id");
    }

    public final Long getName() {
        return this.getLong("name");
    }

    public final Integer getOrdinal() {
        return this.getInt("ordinal");
    }

}
