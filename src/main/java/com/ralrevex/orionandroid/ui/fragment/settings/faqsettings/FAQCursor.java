/*
 * Wraps a database cursor over the FAQ table and reads each row's id, question and answer by
 * column name.
 */
package com.ralrevex.orionandroid.ui.fragment.settings.faqsettings;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.dbentities.FAQ;

import unnamed.FAQCursorCreator;

public class FAQCursor extends CursorModel {
    /**
     * Selects all columns from the table registered for the FAQ entity, with no filter and no
     * ordering.
     */
    public static final String SQL = "SELECT * FROM " + DBHelper.getTableName(FAQ.class);

    public static CursorModel.CursorModelCreator CREATOR = new FAQCursorCreator();

    public FAQCursor(Cursor cursor) {
        super(cursor);
    }

    public FAQCursor(Cursor _cursor, boolean close) {
        super(_cursor, close);
    }

    public long getId() {
        return getLong("_id");
    }

    /**
     * Reads the q column of the current row; callers move the cursor between calls.
     */
    public String getQuestion() {
        return getString("q");
    }

    public String getAnswer() {
        return getString("a");
    }

}
