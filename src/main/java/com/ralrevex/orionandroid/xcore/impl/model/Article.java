/*
 * Maps an article record to database columns, where the annotated constants name each column and
 * its JSON source key. The two callbacks fill derived values before a row is stored. The row id is
 * a hash of the article's own id string, and POSITION records the row's index in the incoming
 * list, so list order survives in the table.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.db;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeArrayUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.xcore.transformer.ImageTransformer;

public class Article implements BaseColumns, IBeforeArrayUpdate, IGenerateID {

    @dbLong
    public static final String ID = _ID;

    @dbInteger
    public static final String POSITION = "POSITION";


    @dbString
    @SerializedName("id")
    public static final String REAL_ID = "id";

    @dbString
    @SerializedName("title")
    public static final String TITLE = "title";

    @dbString
    @SerializedName("category")
    public static final String CATEGORY = "category";

    /**
     * Filled from the JSON key "images" rather than a same-named key; ImageTransformer turns that
     * value into the string stored in this column.
     */
    @db(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String LOGO = "ARTICLE_LOG";


    @Override
    public void onBeforeListUpdate(final DBHelper pDBHelper, final IDBConnection pIDBConnection, final DataSourceRequest pDataSourceRequest, final int pI, final ContentValues pContentValues) {
        // pI is the row's index in the array being stored, so sorting by POSITION gives back the
        // order of the incoming list.
        pContentValues.put(POSITION, pI);
    }

    @Override
    public long generateId(final DBHelper pDBHelper, final IDBConnection pIDBConnection, final DataSourceRequest pDataSourceRequest, final ContentValues pContentValues) {
        // Only REAL_ID feeds the hash, so two records with the same id string get the same row id
        // whatever their other fields hold.
        return HashUtils.generateId(pContentValues, REAL_ID);
    }
}
