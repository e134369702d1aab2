package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import android.text.format.DateUtils;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.backendservice.BackendService;

/**
 * Loads the media item by id and stores it through the processor the title card uses for it
 * (xcore:mediaItem:array:processor), so the details queries find its row.
 */
public class MediaItemDetailsService extends BackendService<Object> {

    private final String id;

    public MediaItemDetailsService(String id) {
        this.id = id;
    }

    @Override
    public Object loadAndStore() throws Exception {
        return Core.with(ContextHolder.get())
                .setDataSourceRequest(new DataSourceRequest(Api.getMediaItemsById(id))
                        .setCacheable(true)
                        .setCacheExpiration(3 * DateUtils.HOUR_IN_MILLIS)
                        .setForceUpdateData(isForceUpdate()))
                .setProcessorKey("xcore:mediaItem:array:processor")
                .setDataSourceKey("xcore:httpdatasource")
                .executeSync();
    }
}
