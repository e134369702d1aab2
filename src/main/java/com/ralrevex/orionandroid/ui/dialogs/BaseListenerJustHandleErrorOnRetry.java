package com.ralrevex.orionandroid.ui.dialogs;

import android.os.Bundle;

import com.ralrevex.orionandroid.xcore.impl.http.AbstractDataSourceListener;

/**
 * Listener handed to the error dialog for a retry: it names no request of its own and ignores
 * results, so a retry through it only reports progress and errors to the subclass.
 * (Guess from the name and its two callers, which supply only the progress and error callbacks.)
 */
public abstract class BaseListenerJustHandleErrorOnRetry extends AbstractDataSourceListener {

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public long getCacheExpiration() {
        return 0;
    }

    @Override
    public String getProcessorKey() {
        return null;
    }

    @Override
    public String getDataSourceKey() {
        return null;
    }

    @Override
    public void onReceiverOnDone(Bundle resultData) {
        //Ignore
    }
}
