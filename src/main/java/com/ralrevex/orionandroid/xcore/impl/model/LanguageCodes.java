/*
 * Maps a language entry to a table that has three ISO 639 code columns, a set of per-language name
 * columns and a native name. The row id is hashed from the three codes plus the native name. The
 * translated name columns play no part in deciding which row an entry lands in.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.google.gson.annotations.SerializedName;

public class LanguageCodes implements BaseColumns, IGenerateID {

    /**
     * A JSON field named "id" maps onto the _ID column.
     */
    @SerializedName("id")
    @dbLong
    public static final String ID = _ID;
    @dbString
    public static final String ISO_639_1 = "iso_639_1";
    @dbString
    public static final String ISO_639_2b = "iso_639_2b";
    @dbString
    public static final String ISO_639_2t = "iso_639_2t";
    /**
     * The name columns from EN through CA are stored but none of them enter the hash.
     */
    @dbString
    public static final String EN = "en";
    @dbString
    public static final String FR = "fr";
    @dbString
    public static final String DE = "de";
    @dbString
    public static final String IT = "it";
    @dbString
    public static final String ES = "es";
    @dbString
    public static final String PT = "pt";
    @dbString
    public static final String CA = "ca";
    @dbString
    public static final String NATIVE = "native";


    @Override
	public long generateId(DBHelper dbHelper, IDBConnection dbConnection,
			DataSourceRequest dataSourceRequest, ContentValues contentValues) {
		// Example: two entries with equal ISO codes and an equal native name but different EN text
		// hash to the same id, so the second one lands on the first one's row.
		long id = HashUtils.generateId(
                   contentValues.getAsString(ISO_639_1)
                ,  contentValues.getAsString(ISO_639_2b)
                , contentValues.getAsString(ISO_639_2t)
                , contentValues.getAsString(NATIVE));
		return id;
	}
}
