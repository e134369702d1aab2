/*
 * Loads an editorial feed's items into the Editorial table and first removes what was stored
 * earlier for the same feed. The FEED_ID request parameter selects the feed; without it nothing is
 * removed.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.ContentValues;
import android.database.Cursor;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.editorial.Editorial;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;

public class EditorialProcessor extends AbstractGsonBatchProcessor<ContentValues> {

    public static final String SYSTEM_SERVICE_KEY = "processor:EditorialProcessor";

    public EditorialProcessor(IDBContentProviderSupport pDbHelper) {
        super(Editorial.class, ContentValues.class, pDbHelper);
    }

    @Override
    public void onStartProcessing(DataSourceRequest pDataSourceRequest, IDBConnection pDb) {
        super.onStartProcessing(pDataSourceRequest, pDb);
        final String feedId = pDataSourceRequest.getParam("FEED_ID");
        if (feedId != null) {
            // The limit 0, 1 fetches at most one row and only that row's _id is used, so media
            // groups are removed only for the first editorial found, while every editorial row
            // with this FEED_ID is deleted.
            final Cursor cursor = pDb.query(Editorial.TABLE,
                    new String[]{"_id"}, "FEED_ID = ?", new String[]{feedId},
                    null, null, null, "0, 1");

            if (CursorUtils.isNotEmpty(cursor) && cursor.moveToFirst()) {
                String editorialId = CursorUtils.getString("_id", cursor);
                pDb.delete(MediaGroup.TABLE, MediaGroup.EDITORIAL_ID + " = ?", new String[]{editorialId});
                pDb.delete(Editorial.TABLE, "FEED_ID = ?", new String[]{feedId});
            }
            // The cursor is closed whether or not a row was found; a null cursor is skipped.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }
}
