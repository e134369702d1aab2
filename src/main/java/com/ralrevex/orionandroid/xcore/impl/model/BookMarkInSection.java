/*
 * Reuses the BookMark columns under a separate table whose name and content URI are both derived
 * from this class.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.net.Uri;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.provider.ModelContract;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;

public class BookMarkInSection extends BookMark {

    public static final String TABLE = DBHelper.getTableName(BookMarkInSection.class);

    public static final Uri URI = ModelContract.getUri(BookMarkInSection.class);
}
