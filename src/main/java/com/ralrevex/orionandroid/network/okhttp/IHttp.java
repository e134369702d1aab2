package com.ralrevex.orionandroid.network.okhttp;

import by.eltafen.android.xcore.source.DataSourceRequest;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's OkHttp calls (OkHttp holds the clients); resolved through Koin.
 */
public interface IHttp {

    void clearCache();

    Response newCall(DataSourceRequest dataSourceRequest, Request okHttpRequest, boolean executeInBackground, int timeoutSec) throws IOException;

    Response newCall(DataSourceRequest dataSourceRequest, Request okHttpRequest, boolean executeInBackground) throws IOException;
}
