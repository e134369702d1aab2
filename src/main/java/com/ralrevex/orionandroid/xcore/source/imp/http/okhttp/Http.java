package com.ralrevex.orionandroid.xcore.source.imp.http.okhttp;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The OkHttp calls of the xcore data sources: one client that follows redirects and one that does
 * not; a call without a read timeout keeps the client's 30 seconds (as network.okhttp.OkHttp does).
 */
final class Http implements IHttp {
    private static final int DEFAULT_TIMEOUT_SECONDS = 30;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build();
    private final OkHttpClient noRedirectClient = client.newBuilder().followRedirects(false).followSslRedirects(false).build();

    @Override
    public String getAppServiceKey() {
        return APP_SERVICE_KEY;
    }

    @Override
    public OkHttpClient getClient(boolean pDisableRedirecting) {
        return pDisableRedirecting ? noRedirectClient : client;
    }

    @Override
    public void newAsyncCall(Request pRequest, boolean pDisableRedirecting, int pReadTimeout, Callback pCallback) {
        getClient(pDisableRedirecting).newBuilder().readTimeout(pReadTimeout, TimeUnit.SECONDS).build().newCall(pRequest).enqueue(pCallback);
    }

    @Override
    public void newAsyncCall(Request pRequest, boolean pDisableRedirecting, Callback pCallback) {
        getClient(pDisableRedirecting).newCall(pRequest).enqueue(pCallback);
    }

    @Override
    public Response newCall(Request pRequest, boolean pDisableRedirecting, int pReadTimeout) {
        return execute(getClient(pDisableRedirecting).newBuilder().readTimeout(pReadTimeout, TimeUnit.SECONDS).build(), pRequest);
    }

    @Override
    public Response newCall(Request pRequest, boolean pDisableRedirecting) {
        return execute(getClient(pDisableRedirecting), pRequest);
    }

    private static Response execute(OkHttpClient httpClient, Request request) {
        try {
            return httpClient.newCall(request).execute();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
