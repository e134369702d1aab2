package com.ralrevex.orionandroid.viewmodel.channel;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.backendservice.BackendService;
import com.ralrevex.orionandroid.xcore.gson.response.ChannelsResponse;

/**
 * Loads the channel list and stores it through the channel array processor, which replaces the
 * stored channels and tells the screens ("ChannelsUpdated"). Anonymous users get channels too.
 */
public class ChannelsService extends BackendService<ChannelsResponse> {

    @Override
    public ChannelsResponse loadAndStore() throws Exception {
        return (ChannelsResponse) operation().executeSync();
    }

    /**
     * The same load on xcore's background executor; the caller does not wait for it.
     */
    public void loadAndStoreAsync() {
        operation().execute();
    }

    private Core.Builder operation() {
        // Kept for a day (24 * 60 * 60 * 1000 ms) unless a forced update asks again.
        return (Core.Builder) Core.with(ContextHolder.get())
                .setDataSourceRequest(new DataSourceRequest(Api.getChannelURI())
                        .setCacheable(true)
                        .setForceUpdateData(isForceUpdate())
                        .setCacheExpiration(24 * 60 * 60 * 1000L))
                .setProcessorKey("xcore:channel:array:processor")
                .setDataSourceKey("xcore:okhttpdatasource");
    }
}
