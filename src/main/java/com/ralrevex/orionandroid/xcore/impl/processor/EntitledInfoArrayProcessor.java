/*
 * Parses an array of entitlement records and, just before the batch transaction commits, writes
 * each one to the EntitledInfoModel table through updateOrInsert.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.ContentValues;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.xcore.impl.model.EntitledInfoModel;

public class EntitledInfoArrayProcessor extends AbstractGsonBatchProcessor<ContentValues[]> {

    public static final String SYSTEM_SERVICE_KEY = "processor:EntitledInfoArrayProcessor";

    public EntitledInfoArrayProcessor(IDBContentProviderSupport pDbHelper) {
        super(EntitledInfoModel.class, ContentValues[].class, pDbHelper);
    }

    @Override
    protected void onBeforeTransactionCommit(DataSourceRequest pDataSourceRequest, ContentValues[] pResults, IDBConnection pPDb) {
        super.onBeforeTransactionCommit(pDataSourceRequest, pResults, pPDb);
        for (ContentValues contentValues : pResults) {
            // An absent or null reason is stored as an explicit null so that updating an existing
            // row clears an old reason; a key left out of the values would leave that column
            // unchanged.
            if (contentValues.getAsString("notEntitledReason") == null) {
                contentValues.putNull("notEntitledReason");
            }
            getDbHelper().updateOrInsert(pDataSourceRequest, pPDb, EntitledInfoModel.class, contentValues);
        }
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }
}
