/*
 * Declares an OkHttp helper service that hands out clients with redirects optionally disabled and
 * runs requests either synchronously, returning the Response, or asynchronously through a
 * Callback, with an optional read-timeout override.
 */
package com.ralrevex.orionandroid.xcore.source.imp.http.okhttp;

import by.eltafen.android.xcore.XCoreHelper.IAppServiceKey;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public interface IHttp extends IAppServiceKey {
    String APP_SERVICE_KEY = "http:util:key";

    OkHttpClient getClient(boolean pDisableRedirecting);

    void newAsyncCall(Request pRequest, boolean pDisableRedirecting, int pReadTimeout, Callback pCallback);

    void newAsyncCall(Request pRequest, boolean pDisableRedirecting, Callback pCallback);

    Response newCall(Request pRequest, boolean pDisableRedirecting, int pReadTimeout);

    Response newCall(Request pRequest, boolean pDisableRedirecting);
}
