/*
 * OkHttp data source under its own key that turns off the base class's session recovery and, after
 * the base header processing, checks the warning header: if it contains optInRequired, it sets
 * that param to "true" and stores the text between the first two slashes as OptInVersion.
 */
package com.ralrevex.orionandroid.xcore.source.imp.http.okhttp;

import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.horizon.common.util.StringUtil;

import okhttp3.Response;

public class LoginOkHttpAndroidDataSource extends OkHttpAndroidDataSource {
    public static final String SYSTEM_SERVICE_KEY = "xcore:loginokhttpdatasource";
    private static final String SLASH = "/";

    public LoginOkHttpAndroidDataSource(IOkHttpRequestBuilder pOkHttpRequestBuilder, IOkHttpResponseStatusHandler pIOkHttpResponseStatusHandler) {
        super(pOkHttpRequestBuilder, pIOkHttpResponseStatusHandler);
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    /**
     * Returns true for every request, so whatever recovery the base class performs is off here.
     */
    @Override
    protected boolean isSessionRecoveryDisabled() {
        return true;
    }

    @Override
    protected void processHeaders(Response pResponse, DataSourceRequest pDataSourceRequest) {
        // The base handling runs first, so its params are set before the opt-in ones.
        super.processHeaders(pResponse, pDataSourceRequest);
        String warning = pResponse.header("warning");
        if (!StringUtil.isEmpty(warning) && warning.contains("optInRequired")) {
            pDataSourceRequest.putParam("optInRequired", "true");
            // Example: "199 x/2.1/optInRequired" has slashes at 5 and 9, giving OptInVersion
            // "2.1". With one slash or none, secondSlashIndex is -1 and only optInRequired is set.
            int firstSlashIndex = warning.indexOf(SLASH);
            int secondSlashIndex = warning.indexOf(SLASH, firstSlashIndex + 1);
            if (secondSlashIndex >= 0) {
                String optInVersion = warning.substring(firstSlashIndex + 1, secondSlashIndex);
                pDataSourceRequest.putParam("OptInVersion", optInVersion);
            }
        }
    }

}
