package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import android.text.format.DateUtils;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.backendservice.BackendService;

/**
 * Loads the full listing by id and stores it through the processor the title card uses for it
 * (xcore:fulllisting:object:processor), so the details queries find its row.
 */
public class ListingDetailsService extends BackendService<Object> {

    private final String id;

    public ListingDetailsService(String id) {
        this.id = id;
    }

    @Override
    public Object loadAndStore() throws Exception {
        return Core.with(ContextHolder.get())
                .setDataSourceRequest(new DataSourceRequest(Api.Listings.getFullListingURI(id))
                        .setCacheable(true)
                        .setCacheExpiration(DateUtils.HOUR_IN_MILLIS)
                        .setForceUpdateData(isForceUpdate()))
                .setProcessorKey("xcore:fulllisting:object:processor")
                .setDataSourceKey("xcore:httpdatasource")
                .executeSync();
    }
}
