package com.ralrevex.orionandroid.extensions.common;

/**
 * Callback for a failure. It is the xcore callback for a Throwable under the app's name, so it
 * can be handed to xcore calls.
 */
public interface IError extends by.eltafen.android.xcore.callable.IError<Throwable> {
    @Override
    void onError(Throwable throwable);
}
