package com.ralrevex.m4w.core.api;

import com.ralrevex.m4w.core.models.OptIn;

/**
 * The user's data consent for Best of Web, read and written on the backend (OptInOptions).
 */
public interface IOptIn {
    boolean setOptIn(boolean isOptIn, boolean isDefaultOptIn) throws Exception;

    OptIn getOptIn() throws Exception;

    void getAsyncOptIn(ICallbackAPI<OptIn> callback);

    void setAsyncOptIn(boolean isOptIn, boolean isDefaultOptIn, ICallbackAPI<Boolean> callback);
}
