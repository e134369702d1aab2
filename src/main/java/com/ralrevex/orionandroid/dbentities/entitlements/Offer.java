/*
 * Maps one purchase offer belonging to a Product, with its server id, provider, name and price, to
 * a table. Its key hashes the server id, the parent product id and the display provider id. An
 * offer id repeated under another product or provider therefore becomes a separate row.
 */
package com.ralrevex.orionandroid.dbentities.entitlements;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.query.util.HashUtils;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.annotations.db;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.mediaitem.transformer.BrandingProviderIdTransformer;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class Offer implements BaseColumns, DbEntity {

    public static final String TABLE = EntityOperations.tableName(Offer.class);

    @dbLong
    @SerializedName("_____")
    public static final String ID = BaseColumns._ID;

    /**
     * The server's "id" lands in real_id, which leaves _ID for the computed hash.
     */
    @dbString
    @SerializedName("id")
    public static final String REAL_ID = "real_id";

    @dbIndex
    @dbLong
    public static final String PRODUCT_ID = EntityOperations.defaultIdColumn(Product.class);
    /**
     * Stored as a string under "displayProviderId" after BrandingProviderIdTransformer converts
     * it.
     */
    @db(@Config(dbType = Config.DBType.STRING, key = "displayProviderId", transformer = BrandingProviderIdTransformer.class))
    @SerializedName("displayProviderId")
    public static final String DISPLAY_PROVIDER_ID = "DISPLAY_PROVIDER_ID";

    @dbString
    @SerializedName("name")
    public static final String NAME = "name";

    @dbString
    @SerializedName("price")
    public static final String PRICE = "price";
    public static long generateId(ContentValues values) {
        // PRODUCT_ID is a long column but is read with getAsString, which returns the number's
        // text, so the hash input is its decimal form.
        return HashUtils.computeHash(values.getAsString(REAL_ID), values.getAsString( PRODUCT_ID), values.getAsString(DISPLAY_PROVIDER_ID));
    }

    @Override
    public long generateId(EntityOperations pDbHelper, SqlDatabase pDatabase, DataSourceRequest pDataSourceRequest,
                           ContentValues pContentValues) {
        return generateId(pContentValues);
    }


}
