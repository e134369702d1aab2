/*
 * Fetches an SSO session payload synchronously by posting the SSO credentials, serialized with
 * Gson, to the authorization URL. load() builds the request, runs it through Core on a new thread,
 * and waits for that thread to finish. It then returns the processed result or rethrows the error
 * the thread caught. The DataSourceExecuteHelper.IDataSourceListener methods supply the keys, the
 * URL and a non-cacheable setting, and their progress and result callbacks do nothing.
 */
package com.ralrevex.orionandroid.xcore.impl;

import android.content.Context;
import android.os.Bundle;

import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.Holder;

import com.google.gson.Gson;
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory;
import com.ralrevex.orionandroid.model.authorization.SsoCredentials;
import com.ralrevex.orionandroid.model.ssoauthorization.SsoSessionPayloadHolder;
import com.ralrevex.orionandroid.network.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.Api;

import app.datasource2.SettingsResolver;

public class SsoSessionPayloadLoader implements DataSourceExecuteHelper.IDataSourceListener {

    private final Context mContext;
    private final SsoCredentials mSsoCredentials;

    public SsoSessionPayloadLoader(Context context, SsoCredentials ssoCredentials) {
        mContext = context;
        mSsoCredentials = ssoCredentials;
    }

    /**
     * The calling thread stays blocked for the whole network call because it joins the worker.
     */
    public SsoSessionPayloadHolder load() throws Exception {
        final Holder<Exception> errorHolder = new Holder<Exception>();
        Gson gson = IGsonFactory.Impl.get().getInstance();
        String credentialsBody = gson.toJson(mSsoCredentials);
        final String getSsoSessionPayloadUrl = Api.SsoAuthorizationDetails.getAuthorization();
        final PostDataSourceRequest sessionDataSourceRequest = new PostDataSourceRequest(getSsoSessionPayloadUrl, credentialsBody);
        // The request itself is cacheable for 3000 ms with forced update off, and SettingsResolver
        // is set as its data source ID generator.
        final DataSourceRequest request = sessionDataSourceRequest.setCacheable(true)
                .setCacheExpiration(3000L)
                .setForceUpdateData(false)
                .setDataSourceIDGenerator(new SettingsResolver());
        final Holder<SsoSessionPayloadHolder> resultHolder = new Holder<SsoSessionPayloadHolder>();
        Thread loadSsoAuthorization = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Object response = Core.with(mContext).setProcessorKey(getProcessorKey())
                            .setDataSourceKey(getDataSourceKey())
                            .setDataSourceRequest(request)
                            .executeSync();
                    // A response of a different type makes the cast throw ClassCastException,
                    // which is caught and stored like any other error.
                    resultHolder.set((SsoSessionPayloadHolder) response);
                } catch (Exception e) {
                    errorHolder.set(e);
                }
            }
        });
        loadSsoAuthorization.start();
        try {
            // Thread.join guarantees that the worker's writes to both holders are visible here
            // before they are read.
            loadSsoAuthorization.join();
        } catch (InterruptedException e) {
            SsoSessionPayloadLoader.class.getSimpleName();
            // If the wait is interrupted, the result is set to null and the holders are read
            // without waiting any longer.
            resultHolder.set(null);
        }
        // An error from the worker takes priority over any result and is rethrown unchanged.
        Exception e = errorHolder.get();
        if (e != null) {
            throw e;
        }
        // Can be null, for example after an interrupted wait.
        return resultHolder.get();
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
    public String getUrl() {
       return Api.SsoAuthorizationDetails.getAuthorization();
    }

    @Override
    public void showProgress() {
        //NO-OP
    }

    @Override
    public void onError(Exception e, DataSourceRequest dataSourceRequest) {

    }

    @Override
    public void hideProgress() {
        //NO-OP
    }

    @Override
    public void setServiceWork(boolean serviceWork) {
        //NO-OP
    }

    @Override
    public void onReceiverOnDone(final Bundle resultData) {

    }

    @Override
    public void onReceiverOnCached(final Bundle resultData) {

    }

    @Override
    public String getProcessorKey() {
        // Concatenates to "xcore:sso:session:payload:processor", the key passed to Core to choose
        // the processor for this request.
        return "xcore" + ":sso" + ":session" + ":payload" + ":" + "processor";
    }

    @Override
    public String getDataSourceKey() {
        return "xcore:okhttpdatasource";
    }

}
