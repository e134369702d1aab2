/*
 * Loads the CQ over HTTP. It builds the layout URL from the country code and language on each call
 * and runs the CQ processor over the OkHttp data source synchronously through DataSourceService.
 * Caching is turned off and the listener callbacks are empty.
 */
package com.ralrevex.orionandroid.viewmodel.cq;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.WorkerThread;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper.IDataSourceListener;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

public class CQLoaderNetwork implements IDataSourceListener, ICQLoader {

    /**
     * Set by load before the request is built; getUrl returns null until the first load and after
     * that the URL of the latest load.
     */
    private String mUrl;
    private final Context mContext;

    public CQLoaderNetwork(final Context context) {
        this.mContext = context;
    }

    /**
     * Blocks until the result is returned, so it must run on a worker thread; the cast throws
     * ClassCastException if the processor returns something other than CQ.
     */
    @Override
    @WorkerThread
    public CQ load(final String countryCode, final String language) {
        // Must run before getUrl is called in the request below, because getUrl only reads this
        // field.
        this.mUrl = Api.Settings.getLayoutUrl(countryCode, language);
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
        return "xcore:okhttpdatasource";
    }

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
