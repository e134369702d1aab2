/*
 * Stores entitlement strings, one per row, each tied to a media item through an indexed foreign
 * key. Before every update the _id is replaced by a hash of the value and the media item id. As a
 * result, the same entitlement under the same media item maps to one id, while the same
 * entitlement under two media items yields two rows.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

public class Entitlements implements BaseColumns, IBeforeUpdate, IGenerateID {

    @dbIndex
    @dbLong
    public static final String MEDIA_ITEM_ID = DBHelper.getForeignKey(MediaItem.class);

    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbString
    public static final String VALUE = "value";

    @Override
    public void onBeforeUpdate(final DBHelper pDbHelper,
                               final IDBConnection pDbConnection,
                               final DataSourceRequest pDataSourceRequest,
                               final ContentValues pOldValues) {
        // The hash always overwrites _id, even when the incoming values already carry one.
        long after = generateId(pDbHelper, pDbConnection, pDataSourceRequest, pOldValues);
        pOldValues.put(BaseColumns._ID, after);
    }

    @Override
    public long generateId(final DBHelper pDbHelper,
                           final IDBConnection pDbConnection,
                           final DataSourceRequest pDataSourceRequest,
                           final ContentValues values) {
        // Only these two values feed the id; with a null media item id the value alone, together
        // with that null, decides it.
        return HashUtils.generateId(values.getAsString(VALUE),
                                    values.getAsLong(MEDIA_ITEM_ID));
    }

}
