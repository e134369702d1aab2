/*
 * Loads the CQ from the fixed URL given at construction by running the CQ processor over the
 * resource-stream data source synchronously through DataSourceService. The country code and
 * language passed to load are ignored, so every call reads the same source. The request settings
 * come from the getter methods, which turn caching off, and the listener callbacks are empty.
 */
package com.ralrevex.orionandroid.viewmodel.cq;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.WorkerThread;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper.IDataSourceListener;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

public class CQLoaderHardcodedFile implements IDataSourceListener, ICQLoader {

    private final Context mContext;

    private final String mUrl;

    public CQLoaderHardcodedFile(final Context context, final String url) {
        this.mContext = context;
        this.mUrl = url;
    }

    /**
     * Blocks until DataSourceService returns, so it must run on a worker thread; the result is
     * cast to CQ, and a processor that returns another type throws ClassCastException.
     */
    @Override
    @WorkerThread
    public CQ load(final String countryCode, final String language) {
        return (CQ) DataSourceService.execute(
                this.mContext,
                this.getProcessorKey(),
                this.getDataSourceKey(),
                new DataSourceRequest(this.getUrl())
                        .setCacheable(this.isCacheable())
                        .setCacheExpiration(this.getCacheExpiration()),
                new Bundle()
        );
    }

    @Override
    public String getUrl() {
        return this.mUrl;
    }

    /**
     * Together with the zero expiration below, this sends every load uncached.
     */
    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public long getCacheExpiration() {
        return 0L;
    }

    @Override
    public String getProcessorKey() {
        return "xcore:cq:processor";
    }

    @Override
    public String getDataSourceKey() {
        return "xcore:resourceassteram:datasource";
    }

    /**
     * The listener callbacks do nothing; load uses only the value returned directly.
     */
    @Override
    public void onError(final Exception e, final DataSourceRequest request) {

    }

    @Override
    public void onReceiverOnDone(final Bundle resultData) {

    }

    @Override
    public void onReceiverOnCached(final Bundle resultData) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void setServiceWork(final boolean isServiceWork) {

    }

    @Override
    public void hideProgress() {

    }
}
