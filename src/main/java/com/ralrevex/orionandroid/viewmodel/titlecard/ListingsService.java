package com.ralrevex.orionandroid.viewmodel.titlecard;

import android.content.ContentValues;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.backendservice.BackendService;

/**
 * Loads all listings of the media group, by start time, and stores them through the listing
 * processor, so the title card's local listing queries find them.
 */
public class ListingsService extends BackendService<ContentValues[]> {

    private final String mediaGroupId;

    public ListingsService(String mediaGroupId) {
        this.mediaGroupId = mediaGroupId;
    }

    @Override
    public ContentValues[] loadAndStore() throws Exception {
        Object result = Core.with(ContextHolder.get())
                .setDataSourceRequest(new DataSourceRequest(Api.getReplayRecommendationsByMediaGroupId(mediaGroupId)
                        + "&sort=startTime%7CASC")
                        .setForceUpdateData(isForceUpdate()))
                .setProcessorKey("xcore:listing:array:processor")
                .setDataSourceKey("xcore:httpdatasource")
                .executeSync();
        return result instanceof ContentValues[] ? (ContentValues[]) result : null;
    }
}
