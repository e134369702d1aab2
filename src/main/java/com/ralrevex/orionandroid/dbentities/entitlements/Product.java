/*
 * Maps a purchasable product under an EntitledInfoModel record, with price, currency, rental
 * period, entitlement end and entitled flag. It also holds a nested list of Offer rows that link
 * back through PRODUCT_ID. Its key is a hash of the server product id only.
 */
package com.ralrevex.orionandroid.dbentities.entitlements;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.query.util.HashUtils;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import com.google.gson.annotations.SerializedName;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class Product implements BaseColumns, DbEntity {

    public static final String TABLE = EntityOperations.tableName(Product.class);

    @dbLong
    @SerializedName("_____")
    public static final String ID = BaseColumns._ID;

    /**
     * Indexed link to the parent EntitledInfoModel row, named after that entity's default id
     * column.
     */
    @dbIndex
    @dbLong
    public static final String ENTITLEMENT_ID = EntityOperations.defaultIdColumn(EntitledInfoModel.class);

    @dbString
    @SerializedName("id")
    public static final String REAL_ID = "real_id";

    @dbLong
    @SerializedName("entitlementEnd")
    public static final String ENTITLEMENT_END = "entitlementEnd";

    @dbString
    @SerializedName("currency")
    public static final String CURRENCY = "currency";

    @dbString
    @SerializedName("title")
    public static final String TITLE = "title";

    @dbString
    @SerializedName("listPrice")
    public static final String LIST_PRICE = "listPrice";

    /**
     * Kept as text even though the value is a count of seconds, so callers must parse it before
     * doing arithmetic.
     */
    @dbString
    @SerializedName("rentalPeriodInSeconds")
    public static final String RENTAL_PERIOD_IN_SECONDS = "rentalPeriodInSeconds";

    @dbEntities(clazz = Offer.class)
    @SerializedName("offers")
    public static final String OFFERS = "offers";

    /**
     * JSON "isEntitled" is stored in the "entitled" column.
     */
    @dbBoolean
    @SerializedName("isEntitled")
    public static final String ENTITLED = "entitled";

    /**
     * Unlike Offer, the parent id is not part of the hash. The same server product id under two
     * entitlement records therefore maps to the same key.
     */
    public static long generateId(ContentValues values) {
        return HashUtils.computeHash(values.getAsString(REAL_ID));
    }

    @Override
    public long generateId(EntityOperations pDbHelper, SqlDatabase pDatabase, DataSourceRequest pDataSourceRequest,
                           ContentValues pContentValues) {
        return generateId(pContentValues);
    }


}
