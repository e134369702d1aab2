package com.ralrevex.orionandroid.network.okhttp;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.Holder;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks a response before OkHttpAndroidDataSource hands it on; the response it returns is the one
 * used from then on, and it may throw for a refused status.
 */
public interface IOkHttpResponseStatusHandler {

    Response statusHandle(OkHttpAndroidDataSource okHttpAndroidDataSource, DataSourceRequest dataSourceRequest, Request request,
                          Response response, Holder<Boolean> proceedWithPreviousVersionFlagHolder) throws IOException;
}
