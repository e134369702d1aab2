/*
 * Holds the SQL that lists the strip logos of COD providers for one uri, ordered by title, and
 * wraps the resulting Cursor as a CursorModel.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.cursor;

import com.ralrevex.orionandroid.model.provider.ProviderType;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.dbentities.provider.Provider;

import unnamed.ProviderStripCursorCreator;

public class ProviderStripCursor extends CursorModel {


    /**
     * The provider id is selected both as provider_id and as _id, the column name Android cursor
     * adapters require. The type is inlined from ProviderType.COD.name(), so stored values must
     * equal that constant's name.
     */
    public static final String SQL = "SELECT "
            + "p.PROVIDER_STRIP_LOGO AS url,"
            + "p._id AS provider_id,"
            + "p._id AS _id,"
            + "p.title AS title"
            + " FROM " + DBHelper.getTableName(Provider.class) + " AS p"
            + " WHERE p.uri = ? AND p.providerType = '" + ProviderType.COD.name() + "'"
            + " GROUP BY p._id"
            + " ORDER BY p.title";

    public static final CursorModelCreator CREATOR = new ProviderStripCursorCreator();

    public ProviderStripCursor(Cursor cursor) {
        super(cursor);
    }

}
