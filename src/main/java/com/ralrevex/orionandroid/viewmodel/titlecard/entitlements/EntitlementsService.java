package com.ralrevex.orionandroid.viewmodel.titlecard.entitlements;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.backendservice.BackendService;

/**
 * Loads the entitlements at the given URL and stores them through the entitled-info processor
 * (the key EntitledInfoHelper uses), into the table BaseEntitlementsExecutable reads.
 */
public class EntitlementsService extends BackendService<Object> {

    private final String url;

    public EntitlementsService(String url) {
        this.url = url;
    }

    @Override
    public Object loadAndStore() throws Exception {
        return Core.with(ContextHolder.get())
                .setDataSourceRequest(new DataSourceRequest(url)
                        .setCacheable(true)
                        .setForceUpdateData(isForceUpdate()))
                .setProcessorKey("xcore:processor:entitledinfoprocessor")
                .setDataSourceKey("xcore:httpdatasource")
                .executeSync();
    }
}
