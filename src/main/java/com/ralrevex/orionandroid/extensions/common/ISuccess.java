package com.ralrevex.orionandroid.extensions.common;

/**
 * Callback for a successful result. It is the xcore callback under the app's name, so it can be
 * handed to xcore calls.
 */
public interface ISuccess<T> extends by.eltafen.android.xcore.callable.ISuccess<T> {
    @Override
    void success(T data);
}
