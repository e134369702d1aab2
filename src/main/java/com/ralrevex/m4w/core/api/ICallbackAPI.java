package com.ralrevex.m4w.core.api;

/**
 * What the host app hears of an asynchronous Best of Web API call, on the main thread.
 */
public interface ICallbackAPI<Model> {
    void onSuccess(Model result);

    void onError(Exception exception);
}
