/*
 * Fetches the watch list from the backend through the xcore Core pipeline, synchronously, using a
 * named processor and data source. The request is cacheable and skips the cache when forceUpdate
 * was set; isLoadAllowed gives the user's logged-in state as the load condition.
 */
package com.ralrevex.orionandroid.viewmodel.watchlist;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.backendservice.BackendServiceWithCondition;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.xcore.gson.response.WatchListResponse;

public class WatchListService extends BackendServiceWithCondition<WatchListResponse> {

    @Override
    public WatchListResponse loadAndStoreChecked() throws Exception {

        return (WatchListResponse) Core.with(ContextHolder.get())
                .setDataSourceRequest(new DataSourceRequest(Api.MyVideos.getWatchListLaterById(null))
                        .setCacheable(true)
                        .setForceUpdateData(isForceUpdate())
                        .setCacheExpiration(24 * 60 * 60 * 1000L))
                .setProcessorKey("xcore:watchlist:array:processor")
                .setDataSourceKey("xcore:okhttpdatasource")
                .executeSync();
    }

    @Override
    public boolean isLoadAllowed() {
        return HorizonConfig.getInstance().isLoggedIn();
    }
}
