/*
 * Lets a data source pass a response to pluggable status handling, which returns the Response to
 * use, can set the cache-write flag through the holder, and may throw IOException.
 */
package com.ralrevex.orionandroid.xcore.source.imp.http.okhttp;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.Holder;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public interface IOkHttpResponseStatusHandler {
    Response statusHandle(OkHttpAndroidDataSource pOkHttpAndroidDataSource, DataSourceRequest pRequestUri, Request pRequest, Response pResponse, Holder<Boolean> pWriteToCache) throws IOException;
}
