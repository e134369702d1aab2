/*
 * Wraps a database cursor over the table mapped to LanguageCodes, and exposes three string columns
 * of the current row through typed getters.
 */
package com.ralrevex.orionandroid.player.language;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.xcore.impl.model.LanguageCodes;

import unnamed.LanguageCodesCursorCreator;

public class LanguageCodesCursor extends CursorModel {

    /**
     * Shared creator object handed to the CursorModel framework so it can build this cursor type.
     */
    public static CursorModel.CursorModelCreator CREATOR = new LanguageCodesCursorCreator();

    /**
     * Selects every column of every row. The table name is resolved through DBHelper once, when
     * the class is loaded.
     */
    public static final String SQL = "SELECT * FROM " + DBHelper.getTableName(LanguageCodes.class);

    public LanguageCodesCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * closeCursor is passed straight to CursorModel, which decides what it does.
     */
    public LanguageCodesCursor(Cursor cursor, boolean closeCursor) {
        super(cursor, closeCursor);
    }

    /**
     * Bibliographic ISO 639-2 three-letter code of the current row.
     */
    public String getISO_639_2b() {
        return getString("iso_639_2b");
    }

    /**
     * Terminology ISO 639-2 code of the current row, which can differ from the bibliographic one.
     */
    public String getISO_639_2t() {
        return getString("iso_639_2t");
    }

    /**
     * Language name from the native column.
     */
    public String getNative() {
        return getString("native");
    }
}
