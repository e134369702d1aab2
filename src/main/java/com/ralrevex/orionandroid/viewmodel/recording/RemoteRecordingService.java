package com.ralrevex.orionandroid.viewmodel.recording;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.backendservice.BackendService;

/**
 * Loads the box (set-top box) recordings from settopboxes/recordings and stores them in the
 * Recording table that CloudRecordingModelSql reads. The processor key is a guess: the recording
 * processor that stores them is held by no file.
 */
public class RemoteRecordingService extends BackendService<Object> {

    @Override
    public Object loadAndStore() throws Exception {
        return Core.with(ContextHolder.get())
                .setDataSourceRequest(new DataSourceRequest(Api.getRecordingURI())
                        .setCacheable(true)
                        .setForceUpdateData(isForceUpdate()))
                .setProcessorKey("xcore:recording:array:processor")
                .setDataSourceKey("xcore:okhttpdatasource")
                .executeSync();
    }
}
