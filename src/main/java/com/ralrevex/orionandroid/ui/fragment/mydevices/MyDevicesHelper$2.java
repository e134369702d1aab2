/*
 * Status receiver for the device-list request that MyDevicesHelper.loadDevices starts. When the
 * request is done, it starts a new thread that runs a LoadDevicesRunnable built from this
 * receiver; that runnable reads the public context, handler and success fields. Nothing happens at
 * start.
 */
package com.ralrevex.orionandroid.ui.fragment.mydevices;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.service.StatusResultReceiver;

import unnamed.LoadDevicesRunnable;

public final class MyDevicesHelper$2 extends StatusResultReceiver {

    MyDevicesHelper$2(Handler handler, Context context, Handler handler2, ISuccess iSuccess) {
        super(handler);
        this.context = context;
        this.handler = handler2;
        this.success = iSuccess;
    }

    public final Context context;

    public final Handler handler;

    public final ISuccess success;

    @Override
    public final void onStart(Bundle resultData) {
    }

    @Override
    public final void onDone(Bundle resultData) {
        new Thread(new LoadDevicesRunnable(this)).start();
    }

    @Override
    public final void onError(Exception ex) {
        // A failed request reaches the caller as a null result.
        success.success(null);
    }
}
