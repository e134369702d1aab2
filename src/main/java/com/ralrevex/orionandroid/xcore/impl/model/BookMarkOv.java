/*
 * Reuses the BookMark columns in a separate table whose name is derived from this class.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import by.eltafen.android.xcore.db.impl.DBHelper;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;

public class BookMarkOv extends BookMark{

    public static final String TABLE = DBHelper.getTableName(BookMarkOv.class);

}
