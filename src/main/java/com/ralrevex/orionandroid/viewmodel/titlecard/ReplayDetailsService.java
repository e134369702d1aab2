package com.ralrevex.orionandroid.viewmodel.titlecard;

import android.content.ContentValues;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.backendservice.BackendService;
import com.ralrevex.orionandroid.utils.ReplayUtils;

/**
 * Loads the media group's listings of the replay window (started by now, ending after its
 * backward bound) and stores them through the listing processor, so the title card's local
 * listing queries find them. A failed load is swallowed and gives null.
 */
public class ReplayDetailsService extends BackendService<ContentValues[]> {

    private final String mediaGroupId;

    public ReplayDetailsService(String mediaGroupId) {
        this.mediaGroupId = mediaGroupId;
    }

    @Override
    public ContentValues[] loadAndStore() {
        try {
            Object result = Core.with(ContextHolder.get())
                    .setDataSourceRequest(new DataSourceRequest(Api.getReplayRecommendationsByMediaGroupId(mediaGroupId)
                            + "&byStartTime=~" + ReplayUtils.getStartTime()
                            + "&byEndTime=" + ReplayUtils.getRoundedBackward() + "~&sort=startTime%7CDESC")
                            .setForceUpdateData(isForceUpdate()))
                    .setProcessorKey("xcore:listing:array:processor")
                    .setDataSourceKey("xcore:httpdatasource")
                    .executeSync();
            return result instanceof ContentValues[] ? (ContentValues[]) result : null;
        } catch (Exception e) {
            return null;
        }
    }
}
