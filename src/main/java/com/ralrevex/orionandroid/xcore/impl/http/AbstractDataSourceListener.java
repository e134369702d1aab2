/*
 * Base listener whose progress, cached-result and service-work callbacks do nothing. Subclasses
 * implement only the rest, and they see cached results only if they override onReceiverOnCached.
 */
package com.ralrevex.orionandroid.xcore.impl.http;

import android.os.Bundle;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper.IDataSourceListener;

public abstract class AbstractDataSourceListener implements IDataSourceListener {

    @Override
    public void showProgress() {
        //Ignore
    }

    @Override
    public void hideProgress() {
        //Ignore
    }

    @Override
    public void onReceiverOnCached(Bundle resultData) {
        //Ignore
    }

    @Override
    public void setServiceWork(boolean isServiceWork) {
        //Ignore
    }
}
