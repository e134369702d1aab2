/*
 * Turns a data-source request into an OkHttp Request.Builder, leaving the caller to finish
 * building it.
 */
package com.ralrevex.orionandroid.xcore.source.imp.http.okhttp;

import by.eltafen.android.xcore.source.DataSourceRequest;

import okhttp3.Request;

public interface IOkHttpRequestBuilder {
    Request.Builder build(DataSourceRequest pRequestUri);
}
