/*
 * Common base for title-card data-source listeners. It keeps the title-card arguments that
 * subclasses read to build their URL, and forwards errors to an optional listener. It also fixes
 * caching at 24 hours on the OkHttp data source key. The progress and receiver callbacks are
 * empty, so only errors reach outside code; the two subclasses shown supply the URL and processor
 * key.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.source;

import android.os.Bundle;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper.IDataSourceListener;
import by.eltafen.android.xcore.source.DataSourceRequest;

import app.media.model.TitleCardArguments;

public abstract class AbstractTitleCardSourceListener implements IDataSourceListener {
    private IOnErrorListener onErrorListener;
    private TitleCardArguments titleCardArguments;
    /**
     * Stored through setServiceWork and only read back through isServiceWork.
     */
    private boolean serviceWork;

    AbstractTitleCardSourceListener(TitleCardArguments titleCardArguments) {
        this.titleCardArguments = titleCardArguments;
    }

    public IOnErrorListener getOnErrorListener() {
        return onErrorListener;
    }

    public void setOnErrorListener(IOnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void onReceiverOnCached(Bundle data) {

    }

    @Override
    public void onReceiverOnDone(Bundle data) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onError(Exception e, DataSourceRequest dataSourceRequest) {
        // With no listener set, the error is dropped silently.
        if (onErrorListener != null)
            onErrorListener.onError(e, dataSourceRequest);
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public long getCacheExpiration() {
        // 86400000 ms is 24 hours; subclasses may override it, as the recordings listener does.
        return 86400000L;
    }

    @Override
    public String getDataSourceKey() {
        return "xcore:okhttpdatasource";
    }

    @Override
    public void setServiceWork(boolean serviceWork) {
        this.serviceWork = serviceWork;
    }

    public boolean isServiceWork() {
        return serviceWork;
    }

    public TitleCardArguments getTitleCardArguments() {
        return titleCardArguments;
    }

    public void setTitleCardArguments(TitleCardArguments titleCardArguments) {
        this.titleCardArguments = titleCardArguments;
    }

    public interface IOnErrorListener {
        void onError(Exception e, DataSourceRequest dataSourceRequest);
    }
}
