package com.ralrevex.orionandroid.viewmodel.recommendations.downloads;

import com.ralrevex.orionandroid.backendservice.BackendService;
import com.ralrevex.orionandroid.xcore.gson.cq.OespMediagroup;

import mediagroup.MediaGroupRequest;

/**
 * Loads the media groups of the downloads empty-state feed and stores them as download
 * recommendations, the first shuffleLimit of them in random positions.
 */
class PeldeLorService extends BackendService<Object> {

    private final OespMediagroup mediagroup;
    private final int shuffleLimit;

    PeldeLorService(OespMediagroup mediagroup, int shuffleLimit) {
        this.mediagroup = mediagroup;
        this.shuffleLimit = shuffleLimit;
    }

    @Override
    public Object loadAndStore() throws Exception {
        MediaGroupRequest request = new MediaGroupRequest(mediagroup, shuffleLimit);
        request.forceUpdate = isForceUpdate();
        return request.runIfEnabled();
    }
}
