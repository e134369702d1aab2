/*
 * Gson batch processor that writes CloudRecordingsResponse items into the CloudRecording table.
 * When the request's DELETE_DATA param holds that same word, stored CloudRecording rows are
 * cleared after the parent's start step.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.xcore.gson.response.CloudRecordingsResponse;
import com.ralrevex.orionandroid.xcore.impl.model.CloudRecording;

public class CloudRecordingProcessor extends AbstractGsonBatchProcessor<CloudRecordingsResponse> {

    public static final String SYSTEM_SERVICE_KEY = "xcore:new_recordings:array:processor";

    public CloudRecordingProcessor(IDBContentProviderSupport pProvider) {
        super(CloudRecording.class, CloudRecordingsResponse.class, pProvider);
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    @Override
    protected void onStartProcessing(DataSourceRequest pDataSourceRequest, IDBConnection pDatabase) {
        super.onStartProcessing(pDataSourceRequest, pDatabase);
        // The value must equal "DELETE_DATA" exactly. Because the literal comes first, a missing
        // param (null) simply fails the check and keeps the existing rows.
        if ("DELETE_DATA".equals(pDataSourceRequest.getParam("DELETE_DATA"))) {
            clearEntity(getHolderContext(), pDataSourceRequest, CloudRecording.class);
        }
    }

}
