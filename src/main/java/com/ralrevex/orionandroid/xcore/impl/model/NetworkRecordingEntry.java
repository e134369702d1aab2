/*
 * Describes a stored network recording entry, keyed by a hash of its server "id" and linked to one
 * MediaGroup and one Listing entity. Before each row is written, onBeforeUpdate stamps the
 * request's SECTION parameter into the row and deletes any row with the same recording id, so the
 * incoming values replace the old row. onBeforeListUpdate sets POSITION: for the
 * NetworkRecordingProcessor it reuses the position already stored for that recording, and in every
 * other case it uses the range start plus the list index.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbEntity;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeArrayUpdate;
import by.eltafen.android.xcore.db.entity.IBeforeUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.HashUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api;

public class NetworkRecordingEntry implements BaseColumns, IBeforeArrayUpdate, IBeforeUpdate, IGenerateID {
    @dbLong
    public static final String ID = "_id";

    @dbString
    public static final String NETWORK_RECORDING_ID = "id";

    @dbLong
    public static final String EXPIRATION_DATE = "expirationDate";

    @dbInteger
    public static final String CHILD_RECORDING_COUNT = "childRecordingCount";

    @dbLong
    public static final String EARLIEST_EXPIRATION_DATE = "earliestExpirationDate";

    @dbString
    public static final String PARENT_ID = "parentId";

    @dbString
    public static final String TYPE = "type";

    @dbEntity(clazz = MediaGroup.class)
    public static final String MEDIA_GROUP = "mediagroup";

    @dbEntity(clazz = Listing.class)
    public static final String LISTING = "listing";

    @dbIndex
    @dbInteger
    public static final String POSITION = "position";

    @dbString
    public static final String SECTION = "SECTION";

    @dbString
    public static final String PROVIDER_TYPE = "providerType";

    @Override
    public long generateId(DBHelper dbHelper, IDBConnection db, DataSourceRequest dataSourceRequest, ContentValues values) {
        // Hashes only the server recording id, so the same recording always gets the same row key.
        return HashUtils.generateId(values, new String[]{NETWORK_RECORDING_ID});
    }

    @Override
    public void onBeforeUpdate(DBHelper dbHelper, IDBConnection db, DataSourceRequest dataSourceRequest, ContentValues values) {
        // An empty or missing SECTION parameter leaves the row's SECTION column as it is in the
        // incoming values.
        String param = dataSourceRequest.getParam(SECTION);
        if (!StringUtil.isEmpty(param)) {
            values.put(SECTION, param);
        }
        // Removes the earlier row for this recording, so the write that follows never leaves two
        // rows for one id.
        db.delete(DBHelper.getTableName(NetworkRecordingEntry.class), NETWORK_RECORDING_ID + " = ?", new String[]{values.getAsString(NETWORK_RECORDING_ID)});
    }

    @Override
    public void onBeforeListUpdate(DBHelper dbHelper, IDBConnection db, DataSourceRequest dataSourceRequest, int position, ContentValues values) {
        final String processorKey = dataSourceRequest.getProcessorKey();
        // Only this processor key reuses a stored position; requests from other processors always
        // get the computed one.
        if ("NetworkRecordingProcessor".equals(processorKey)) {
            // keep the stored position of an already known recording
            Cursor cursor = db.query(DBHelper.getTableName(NetworkRecordingEntry.class), new String[]{POSITION}, NETWORK_RECORDING_ID + " = ?", new String[]{values.getAsString(NETWORK_RECORDING_ID)}, null, null, null, null);
            if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                final Integer anInt = CursorUtils.getInt(POSITION, cursor);
                if (anInt != null) {
                    values.put(POSITION, anInt);
                    // Closes the cursor here because the early return skips the close below.
                    CursorUtils.close(cursor);
                    return;
                }
            }
            CursorUtils.close(cursor);
        }
        // Fallback position; for example, with a range start of 40, the entry at list index 2 gets
        // POSITION 42.
        values.put(POSITION, Api.Range.parseAndGetStart(dataSourceRequest) + position);
    }
}
