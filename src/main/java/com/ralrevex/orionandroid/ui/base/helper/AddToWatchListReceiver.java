/*
 * Turns the status callbacks of a service request into a boolean result. Completion reports true,
 * an error reports false, and the start notification is ignored. The handler is passed unchanged
 * to the superclass, which uses it to deliver these callbacks.
 */
package com.ralrevex.orionandroid.ui.base.helper;

import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.service.StatusResultReceiver;

@SuppressWarnings("rawtypes")
final class AddToWatchListReceiver extends StatusResultReceiver {

    private final ISuccess callback;

    AddToWatchListReceiver(Handler handler, ISuccess callback) {
        super(handler);
        this.callback = callback;
    }

    @Override
    public final void onStart(Bundle inParam) {
        // Nothing
    }

    @Override
    public final void onDone(Bundle params) {
        callback.success(true);
    }

    @Override
    public final void onError(Exception e) {
        callback.success(false);
    }
}
