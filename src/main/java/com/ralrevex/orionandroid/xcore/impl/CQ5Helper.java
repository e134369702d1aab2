/*
 * Relays the result of a CQ5 data-source request to an OnCQ5Loaded callback. The framework reads
 * the URL, caching flags and keys from this listener. Cached and finished results both pass
 * through checkResult, which forwards only CQ5 objects. Errors are split: signature validation
 * failures go to onSignatureInvalid and all other exceptions go to onErrorCQ5Loaded.
 */
package com.ralrevex.orionandroid.xcore.impl;

import android.os.Bundle;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper.IDataSourceListener;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.utils.ICQ5SignatureValidator;
import com.ralrevex.orionandroid.xcore.gson.cq5.CQ5;

public class CQ5Helper implements IDataSourceListener {

    /**
     * The listener may be null; every callback checks it first, so with a null listener results
     * and errors are dropped silently.
     */
    private final OnCQ5Loaded mListener;

    public interface OnCQ5Loaded {

        void onCQ5Loaded(CQ5 cq5);

        /**
         * Receives the failed request and this helper along with the exception.
         */
        void onErrorCQ5Loaded(DataSourceRequest pDataSourceRequest, Exception pException, IDataSourceListener pListener);

        void onSignatureInvalid(DataSourceRequest mRequest, Exception pException, IDataSourceListener baseActivity);

    }

    public CQ5Helper(OnCQ5Loaded pListener) {
        this.mListener = pListener;
    }

    @Override
    public String getUrl() {
        return Api.Settings.getCQ5Uri();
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
        return "xcore:cq5:processor";
    }

    @Override
    public String getDataSourceKey() {
        return "xcore:cq5httpdatasource";
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Only true calls showProgress, which is empty, and false does nothing, so this has no visible
     * effect unless the progress methods are overridden.
     */
    @Override
    public void setServiceWork(boolean isServiceWork) {
        if(isServiceWork) {
            showProgress();
        }
    }

    @Override
    public void onError(Exception pException, DataSourceRequest pDataSourceRequest) {
        if(mListener != null) {
            // The exception type alone chooses the callback.
            if(pException instanceof ICQ5SignatureValidator.CQ5SignatureValidationException) {
                mListener.onSignatureInvalid(pDataSourceRequest, pException, this);
            } else {
                mListener.onErrorCQ5Loaded(pDataSourceRequest, pException, this);
            }
        }
    }

    @Override
    public void onReceiverOnCached(Bundle resultData) {
        // Cached and fresh results share one path, so if both arrive for a request the listener
        // gets onCQ5Loaded once for each.
        checkResult(resultData);
    }

    @Override
    public void onReceiverOnDone(Bundle resultData) {
        checkResult(resultData);
    }

    private void checkResult(Bundle resultData) {
        // A missing value, or any value that is not a CQ5, is ignored with no callback at all.
        Object result = resultData.get("xcore:result_key");
        if(result != null && result instanceof CQ5 && mListener != null) {
            mListener.onCQ5Loaded((CQ5) result);
        }
    }

}
