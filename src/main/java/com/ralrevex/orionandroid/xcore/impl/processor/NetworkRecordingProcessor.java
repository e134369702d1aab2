/*
 * Gson batch processor that reads ContentValues items into the NetworkRecordingEntry table. After
 * the parent's start step it sets the request's SECTION param to MY_VIDEOS, the same value that
 * NetworkRecordingsMyVideosProcessor looks for in the SECTION column.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.ContentValues;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.xcore.impl.model.NetworkRecordingEntry;

public class NetworkRecordingProcessor extends AbstractGsonBatchProcessor<ContentValues> {

    public static final String SYSTEM_SERVICE_KEY = "NetworkRecordingProcessor";

    public NetworkRecordingProcessor(IDBContentProviderSupport pProvider) {
        super(NetworkRecordingEntry.class, ContentValues.class, pProvider);
    }

    @Override
    protected void onStartProcessing(DataSourceRequest pDataSourceRequest, IDBConnection pDatabase) {
        super.onStartProcessing(pDataSourceRequest, pDatabase);
        // The param is set after super, so the parent's start step does not see it.
        pDataSourceRequest.putParam("SECTION", "MY_VIDEOS");

    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }
}
