/*
 * Turns a login response stream into a WebSession and makes it the app's current session. execute
 * parses the UTF-8 JSON and applies opt-in flags from the request. It marks sessions without a
 * customer as anonymous and stores the login flag and the session in HorizonConfig. It then
 * broadcasts login_status_changed locally, forces a CQ sync and starts a CQ5 load whose callback
 * holds this processor. cache does nothing.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;
import by.eltafen.android.xcore.utils.IOUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.viewmodel.cq.CQFactory$Impl;
import com.ralrevex.orionandroid.xcore.gson.JsonHelper;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.CQ5Helper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class LoginProcessor implements IProcessor<WebSession, InputStream> {

    public static final String SYSTEM_SERVICE_KEY = "xcore:login:processor";
    private static final String ANONYMOUS = "Anonymous";

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    @Override
    public WebSession execute(DataSourceRequest pDataSourceRequest, IDataSource<InputStream> pSource, InputStream pData) {
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(pData, Charset.forName("UTF-8"));
            bufferedReader = new BufferedReader(inputStreamReader, 8192);
            WebSession object = JsonHelper.streamReaderToObject(WebSession.class, bufferedReader);
            // Any non-empty optInRequired value turns the terms header on. OptInVersion is passed
            // as it is, even when it is null.
            if (!StringUtil.isEmpty(pDataSourceRequest.getParam("optInRequired"))) {
                String optInVersion = pDataSourceRequest.getParam("OptInVersion");
                object.setTermsOptInHeaderRequired(true);
                object.setTermsOptInHeaderVersion(optInVersion);
            }

            // A session counts as logged in only when it has a customer. Without one, the tracking
            // id is set to Anonymous.
            final boolean isLoggedIn = object.getCustomer() != null;
            if (!isLoggedIn) {
                object.setTrackingId(ANONYMOUS);
            }
            // HorizonConfig is updated before the broadcast, so receivers of login_status_changed
            // read the new session and flag.
            HorizonConfig config = HorizonConfig.getInstance();
            config.setLoggedIn(isLoggedIn);
            config.setSession(object);
            LocalBroadcastManager.getInstance(ContextHolder.get()).sendBroadcast(new Intent("login_status_changed"));
            CQFactory$Impl.get(ContextHolder.get()).getCQSyncForceUpdate();
            CQ5Helper cq5Helper = new CQ5Helper(
                    new LoginCQ5Callback(this));
            DataSourceExecuteHelper.load(ContextHolder.get(), true, cq5Helper);
            return object;
        } finally {
            // The stream and both readers are closed whether parsing succeeded or threw. A parse
            // exception goes to the caller before HorizonConfig is touched.
            IOUtils.close(pData);
            IOUtils.close(inputStreamReader);
            IOUtils.close(bufferedReader);
        }
    }

    @Override
    public void cache(Context pContext, DataSourceRequest pDataSourceRequest, WebSession pObject) {

    }
}
