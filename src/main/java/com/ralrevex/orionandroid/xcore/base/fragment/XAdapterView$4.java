/*
 * Relays request status callbacks from the data source service to a listener on the handler given
 * at construction. Queue and start events mark the listener's service work as running; error, done
 * and cached events mark it stopped and then forward the result.
 */
package com.ralrevex.orionandroid.xcore.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;

final class XAdapterView$4 extends StatusResultReceiver {

    XAdapterView$4(Handler handler, DataSourceExecuteHelper.IDataSourceListener pListener, Activity pActivity, DataSourceRequest pDataSourceRequest) {
        super(handler);
        listener = pListener;
        activity = pActivity;
        dataSourceRequest = pDataSourceRequest;
    }

    protected final void onAddToQueue(Bundle resultData) {
        super.onAddToQueue(resultData);
        listener.setServiceWork(true);
    }

    public final void onStart(Bundle resultData) {
        listener.setServiceWork(true);
    }

    /**
     * The exception is printed in every case, but the listener hears of it only when an activity
     * was supplied.
     */
    public final void onError(Exception e) {
        listener.setServiceWork(false);
        e.printStackTrace();
        if (activity == null)
            return;
        else
            listener.onError(e, dataSourceRequest);
    }

    public final void onDone(Bundle resultData) {
        listener.setServiceWork(false);
        if (activity != null)
            listener.onReceiverOnDone(resultData);
    }

    /**
     * Unlike error and done, cached results reach the listener even when the activity is null.
     */
    protected final void onCached(Bundle resultData) {
        listener.setServiceWork(false);
        super.onCached(resultData);
        listener.onReceiverOnCached(resultData);
    }

    final DataSourceExecuteHelper.IDataSourceListener listener;
    final Activity activity;
    final DataSourceRequest dataSourceRequest;
}
