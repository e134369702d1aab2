package com.ralrevex.orionandroid.viewmodel.channel.trends;

import app.trends.LinearTrendsRequest;

import com.ralrevex.orionandroid.backendservice.BackendService;

/**
 * Loads a range of the trending linear listings (count from offset) and stores them as the
 * trends, replacing the stored ones.
 */
public class TrendsService extends BackendService<Object> {

    private final int offset;
    private final int count;
    private long cacheExpiration;
    private boolean personalized;

    public TrendsService(int offset, int count) {
        this.offset = offset;
        this.count = count;
    }

    public TrendsService setCacheExpiration(long cacheExpiration) {
        this.cacheExpiration = cacheExpiration;
        return this;
    }

    public TrendsService setPersonalized(boolean personalized) {
        this.personalized = personalized;
        return this;
    }

    @Override
    public Object loadAndStore() throws Exception {
        LinearTrendsRequest request = new LinearTrendsRequest(offset, count, cacheExpiration, personalized);
        request.forceUpdate = isForceUpdate();
        return request.runIfEnabled();
    }
}
