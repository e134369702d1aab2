package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import app.listing2.DvrRecordingsLoader2;

import com.ralrevex.orionandroid.backendservice.BackendService;
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse;

/**
 * Loads one network DVR recording by its id and stores it as a DvrRecording row for the
 * recording details query.
 */
public class NdvrDetailsService extends BackendService<DvrRecordingsResponse> {

    private final String recordingId;

    public NdvrDetailsService(String recordingId) {
        this.recordingId = recordingId;
    }

    @Override
    public DvrRecordingsResponse loadAndStore() throws Exception {
        DvrRecordingsLoader2 loader = new DvrRecordingsLoader2(recordingId);
        loader.forceUpdate = isForceUpdate();
        return loader.doWork();
    }
}
