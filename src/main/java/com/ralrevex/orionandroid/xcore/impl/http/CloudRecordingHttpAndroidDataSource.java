/*
 * OkHttp data source registered under SYSTEM_SERVICE_KEY. Each instance pairs the given request
 * builder with its own new CloudRecordingResponseHandler.
 */
package com.ralrevex.orionandroid.xcore.impl.http;

import com.ralrevex.orionandroid.xcore.source.imp.http.okhttp.IOkHttpRequestBuilder;
import com.ralrevex.orionandroid.xcore.source.imp.http.okhttp.OkHttpAndroidDataSource;

public class CloudRecordingHttpAndroidDataSource extends OkHttpAndroidDataSource {
    //Don't change this naming
    public static final String SYSTEM_SERVICE_KEY = "xcore:cloudRecordingHttpAndroidDataSource";

    private static final String TAG = CloudRecordingHttpAndroidDataSource.class.getSimpleName();

    /**
     * Returns the fixed constant, so the service key depends only on the value of
     * SYSTEM_SERVICE_KEY.
     */
    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    public CloudRecordingHttpAndroidDataSource(IOkHttpRequestBuilder pRequestBuilder) {
        super(pRequestBuilder,  new CloudRecordingResponseHandler());
    }


}
