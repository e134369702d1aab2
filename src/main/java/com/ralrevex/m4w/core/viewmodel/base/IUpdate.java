package com.ralrevex.m4w.core.viewmodel.base;

/**
 * Listener of one call: its result or its error.
 */
public interface IUpdate<Model> {
    void onResult(Model result);

    void onError(Exception ex);
}
