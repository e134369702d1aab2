/*
 * Column names for an offline-license table, with TABLE taken by DBHelper from this class and
 * PROJECTION listing the columns to read back. The row id for an asset is a hash of its asset id
 * and its title-card Type.
 */
package com.ralrevex.orionandroid.xcore.impl.offline;

import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.utils.HashUtils;

import com.ralrevex.orionandroid.viewmodel.titlecard.Type;

public class OfflineLicenseState implements BaseColumns {

    public static final String TABLE = DBHelper.getTableName(OfflineLicenseState.class);

    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbString
    public static final String ASSET_ID = "asset_id";
    @dbString
    public static final String TYPE = "type";
    @dbString
    public static final String URL = "url";
    @dbString
    public static final String PROTECTION_KEY = "protection_key";
    @dbBoolean
    public static final String IS_VALID = "is_valid";
    @dbLong
    public static final String ERROR_TYPE = "error_type";

    /**
     * _ID is not in PROJECTION, so queries that use it return only the six data columns.
     */
    public static final String[] PROJECTION = {ASSET_ID, TYPE, URL, PROTECTION_KEY, IS_VALID, ERROR_TYPE};

    public static long generateId(String asset, Type type) {
        // The asset and the type go to HashUtils.generateId in this order, which gives callers the
        // row id for that pair.
        return HashUtils.generateId(asset, type);
    }
}
