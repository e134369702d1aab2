/*
 * Extends the OkHttp data source with its own service key and, when the base calls processHeaders,
 * copies a non-empty Auth response header into the request's params under the same name, so later
 * code can read it from the request.
 */
package com.ralrevex.orionandroid.xcore.source.imp.http.okhttp;

import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.horizon.common.util.StringUtil;

import okhttp3.Response;

public class CQ5HttpDataSource extends OkHttpAndroidDataSource {
    public static final String SYSTEM_SERVICE_KEY = "xcore:cq5httpdatasource";

    public static final String HEADER_AUTH_KEY = "Auth";

    public CQ5HttpDataSource(IOkHttpRequestBuilder pOkHttpRequestBuilder, IOkHttpResponseStatusHandler pIOkHttpResponseStatusHandler) {
        super(pOkHttpRequestBuilder, pIOkHttpResponseStatusHandler);
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    @Override
    protected void processHeaders(Response pResponse, DataSourceRequest pDataSourceRequest) {
        String auth = pResponse.header(HEADER_AUTH_KEY);
        if (!StringUtil.isEmpty(auth)) {
            pDataSourceRequest.putParam(HEADER_AUTH_KEY, auth);
        }
    }

}
