/*
 * Executes OkHttp requests for the data layer through a small pool of configured clients, one per
 * combination of timeout and retry flag. All clients share one 100 MiB disk cache in the app cache
 * directory, which clearCache empties. newCall picks a client through getOkHttpClient, which
 * builds clients lazily under a lock. Before a call it sets the cache policy from the request's
 * cache control version. For the HTTP-based version it also records the response as a request
 * entity in the requests content provider.
 */
package com.ralrevex.orionandroid.network.okhttp;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.DataSourceRequestEntity;

import com.ralrevex.orionandroid.extensions.util.StringUtil;

import app.cookies.PersistentCookieStore;
import app.http3.UserAgentInterceptor;
import app.useragent.UserAgentProvider;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.koin.java.KoinJavaComponent;

public class OkHttp implements IHttp {

    private final Context context;
    private final Cache cache;

    /**
     * Keyed by the value computed in getOkHttpClient; the concurrent map lets the first lookup run
     * without taking clientLock.
     */
    @VisibleForTesting
    public final Map<Integer, OkHttpClient> mCachedClients = new ConcurrentHashMap<>(2);
    /**
     * Serialises client creation so that concurrent callers with the same key end up sharing a
     * single client.
     */
    private final Object clientLock = new Object();

    public OkHttp(final Context context) {
        // Built once per instance and passed to every client, so all timeouts and retry modes read
        // and write the same cache.
        cache = new Cache(context.getCacheDir(), 100 * 1024 * 1024);
        this.context = context;
    }

    @VisibleForTesting
    @NonNull
    public OkHttpClient initOkHttpClient(final int timeoutSec, final boolean executeInBackground) {
        // Each client gets its own CookieManager, but all of them are backed by a
        // PersistentCookieStore on the same context and accept every cookie.
        final CookieManager manager = new CookieManager(new PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL);
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(timeoutSec, TimeUnit.SECONDS);
        builder.readTimeout(timeoutSec, TimeUnit.SECONDS);
        builder.cache(cache);
        builder.cookieJar(new JavaNetCookieJar(manager));
        builder.writeTimeout(timeoutSec, TimeUnit.SECONDS);
        // Only background calls let OkHttp retry silently after a connection failure; foreground
        // calls fail at once.
        builder.retryOnConnectionFailure(executeInBackground);
        builder.interceptors().add(new UserAgentInterceptor(KoinJavaComponent.get(UserAgentProvider.class)));
        // TLS connections are limited to the listed cipher suites; the CLEARTEXT spec keeps plain
        // http URLs usable.
        final List<ConnectionSpec> connectionSpecs = Arrays.asList(
                new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .cipherSuites(CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA, CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA256,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                                CipherSuite.TLS_EMPTY_RENEGOTIATION_INFO_SCSV, CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA, CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA,
                                CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA256, CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384)
                        .build(),
                ConnectionSpec.CLEARTEXT);
        builder.connectionSpecs(connectionSpecs);
        return builder.build();
    }

    @Override
    public void clearCache() {
        try {
            // An IOException from eviction is dropped, so callers never see a failure from this
            // method.
            cache.evictAll();
        } catch (IOException e) {
            // no-op
        }
    }

    @Override
    public Response newCall(final DataSourceRequest dataSourceRequest, final Request okHttpRequest, final boolean executeInBackground, final int timeoutSec) throws IOException {
        final String cacheControlVersion = dataSourceRequest.getCacheControlVersion();
        final Request.Builder builder = okHttpRequest.newBuilder();
        // Every version except the OkHttp one adds FORCE_NETWORK, which skips the cache lookup;
        // the OkHttp version keeps the standard HTTP cache rules.
        if (!"OKHTTP_CACHE_CONTROL_VERSION".equals(cacheControlVersion)) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        final Request request = builder.build();
        if ("XCORE_HTTP_BASED_CACHE_CONTROL_VERSION".equals(cacheControlVersion)) {
            // This branch executes the original okHttpRequest, not the rebuilt request that
            // carries the cache control.
            final Response response = getOkHttpClient(executeInBackground, timeoutSec).newCall(okHttpRequest).execute();
            String processorKey = dataSourceRequest.getProcessorKey();
            String datasourceKey = dataSourceRequest.getDataSourceKey();
            // Empty processor or data source keys fall back to the request's joined keys before
            // the entity values are prepared.
            final ContentValues contentValues = DataSourceRequestEntity.prepare(response, dataSourceRequest, StringUtil.isEmpty(processorKey) ? dataSourceRequest.getJoinedProcessorKey() : processorKey, StringUtil.isEmpty(datasourceKey) ? dataSourceRequest.getJoinedDataSourceKey() : datasourceKey);
            XCoreHelper.get().getRequestsContentProvider().insertOrUpdate(ModelContract.getUri(DataSourceRequestEntity.class), contentValues);
            // The request counts as cacheable by HTTP exactly when the prepared values contain a
            // cached_http entry.
            dataSourceRequest.setCacheableByHttp(contentValues.containsKey("cached_http"));
            return response;
        } else {
            return getOkHttpClient(executeInBackground, timeoutSec).newCall(request).execute();
        }
    }

    @NonNull
    @VisibleForTesting
    public OkHttpClient getOkHttpClient(final boolean executeInBackground, final int timeoutSec) {
        // The key combines the timeout and the retry flag
        final int key = timeoutSec << 1 | (executeInBackground ? 1 : 0);
        OkHttpClient result = mCachedClients.get(key);
        if (result == null) {
            synchronized (clientLock) {
                // Checked again under the lock because another thread may have created the client
                // between the first lookup and entering the block.
                result = mCachedClients.get(key);
                if (result == null) {
                    result = initOkHttpClient(timeoutSec, executeInBackground);
                    mCachedClients.put(key, result);
                }
            }
        }
        return result;
    }

    @Override
    public Response newCall(DataSourceRequest dataSourceRequest, Request okHttpRequest, boolean executeInBackground) throws IOException {
        // Uses a 30 second connect, read and write timeout.
        return newCall(dataSourceRequest, okHttpRequest, executeInBackground, 30);
    }

}
