/*
 * Batch-parses a DVR profile response into the DVR profile table. Each run first calls the base
 * start hook and then empties both the DVR profile table and the DVR media box table, so media
 * boxes are cleared along with the profiles. When processing finishes, only DvrProfile observers
 * are notified.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;
import com.ralrevex.orionandroid.dbentities.dvr.DvrProfile;

public class DvrProcessor extends AbstractGsonBatchProcessor<ContentValues> {

    public final static String SYSTEM_SERVICE_KEY = "xcore:dvrprofile:object:processor";

    public DvrProcessor(IDBContentProviderSupport dbContentProvider) {
        super(DvrProfile.class, ContentValues.class, dbContentProvider);
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    @Override
    protected void onStartProcessing(DataSourceRequest request, IDBConnection connection) {
        super.onStartProcessing(request, connection);
        String dvrProfileTable = DBHelper.getTableName(DvrProfile.class);
        String dvrBoxTable = DBHelper.getTableName(DvrMediaBox.class);
        // Null where clauses delete every row in both tables before the new batch is written.
        connection.delete(dvrProfileTable, null, null);
        connection.delete(dvrBoxTable, null, null);
    }

    @Override
    protected void onProcessingFinish(DataSourceRequest request, ContentValues response) throws Exception {
        // The base finish hook runs first, and the notification follows it.
        super.onProcessingFinish(request, response);
        Context context = getHolderContext();
        notifyChange(context, DvrProfile.class);
    }

}
