package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import app.listing2.DvrRecordingsLoader;

import com.ralrevex.orionandroid.backendservice.BackendService;
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse;

/**
 * Loads the network DVR recordings of one listing and stores them as DvrRecording rows, where the
 * nDVR details and actions queries read them.
 */
public class NdvrDetailsByListingIdService extends BackendService<DvrRecordingsResponse> {

    private final String listingId;

    public NdvrDetailsByListingIdService(String listingId) {
        this.listingId = listingId;
    }

    @Override
    public DvrRecordingsResponse loadAndStore() throws Exception {
        DvrRecordingsLoader loader = new DvrRecordingsLoader(listingId);
        loader.forceUpdate = isForceUpdate();
        return (DvrRecordingsResponse) loader.doWork();
    }
}
