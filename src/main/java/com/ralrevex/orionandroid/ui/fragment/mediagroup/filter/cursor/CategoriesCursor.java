/*
 * Wraps category rows from the Category table and exposes their title. Two SQL templates select
 * _id, title and either the media group id or the media item id for a single parent. Each template
 * takes that parent id through %1$s format substitution.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.xcore.impl.model.Category;

import unnamed.CategoriesCursorCreator;

public class CategoriesCursor extends CursorModel {

    /**
     * The media group id is inserted without quotes; the media item template below wraps its id in
     * single quotes as a string literal.
     */
    public static final String SQL = "SELECT c._id AS  _id , c.title AS  title , " + "c." + Category.MEDIA_GROUP_ID + " AS  " +
            Category.MEDIA_GROUP_ID + " FROM " + DBHelper.getTableName(Category.class) + " as c " + " WHERE " + "c." + Category.MEDIA_GROUP_ID + " = %1$s ";

    public static final String SQL_MEDIA_ITEM = "SELECT c._id AS  _id , c.title AS  title , " + "c." + Category.MEDIA_ITEM_ID + " AS  " +
            Category.MEDIA_ITEM_ID + " FROM " + DBHelper.getTableName(Category.class) + " as c " + " WHERE " + "c." + Category.MEDIA_ITEM_ID + " = '%1$s' ";

    public static CursorModel.CursorModelCreator<CategoriesCursor> CREATOR = new CategoriesCursorCreator();

    public CategoriesCursor(Cursor cursor) {
        super(cursor);
    }

    public String getTitle() {
        // Reads the title column, which both templates select.
        return this.getString("title");
    }
}
