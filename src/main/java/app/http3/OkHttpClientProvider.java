/*
 * Builds, caches and uses OkHttp clients for DataSourceRequest traffic. Clients are keyed by
 * timeout, retry flag and cache flag and are created lazily under a lock. Cache-enabled clients
 * share one 100 MiB disk cache in the app cache directory, and every client shares one cookie jar
 * that accepts all cookies. execute reads the per-request timeout and forces a network fetch
 * unless the request asks for OkHttp cache control. For the XCORE HTTP-based version it also
 * records the response in a content provider table.
 */
package app.http3;

import android.content.ContentValues;
import android.content.Context;

import app.useragent.UserAgentProvider;
import by.eltafen.android.xcore.source.DataSourceRequestEntity;
import com.dynatrace.android.callback.OkCallback;
import di.inject.DependencyResolver;
import dvr.provider.ContentProviderApi;
import by.eltafen.android.xcore.source.DataSourceRequest;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.CipherSuite;
import okhttp3.Interceptor;
import okhttp3.ConnectionSpec;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientProvider implements HttpClientProvider {

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes. Only clients built with withCache set use it, and
     * clearCache empties it for all of them at once.
     */
    public final Cache httpCache;
    /**
     * Keyed by the packed int from getOrCreateClient; concurrent so the unlocked lookup there is
     * allowed while another thread inserts.
     */
    public final Map<Integer, OkHttpClient> mClients = new ConcurrentHashMap<>(2);
    public final JavaNetCookieJar mCookieJar;
    /**
     * Serialises client creation so each key ends up with one stored client even when threads
     * race.
     */
    public final Object mClientLock = new Object();
    public final UserAgentProvider tokenProvider;

    public OkHttpClientProvider(Context context, UserAgentProvider tokenProvider, CookieStore cookieStore) {
        this.httpCache = new Cache(context.getCacheDir(), 100 * 1024 * 1024);
        this.tokenProvider = tokenProvider;
        // ACCEPT_ALL stores every cookie the server sends, and this one jar goes into every client
        // built here, so cookies set through one client are sent by the others.
        final CookieManager cookieManager = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
        this.mCookieJar = new JavaNetCookieJar(cookieManager);
    }

    @Override
    public Call.Factory getClient() {
        // 30-second timeout, no retry, no cache: key 30 << 2 = 120.
        return getOrCreateClient(false, 30, false);
    }

    public OkHttpClient getOrCreateClient(boolean retryOnConnectionFailure, int timeout, boolean withCache) {
        // Packs timeout into the high bits, retry into bit 1 and cache into bit 0; for timeout 30
        // with retry and cache, 120 | 2 | 1 = 123. Timeouts of 2^29 seconds or more overflow the
        // shift, so distinct settings could share a key.
        int key = (timeout << 2) | (retryOnConnectionFailure ? 2 : 0) | (withCache ? 1 : 0);
        OkHttpClient client = mClients.get(key);

        // The first get keeps the common path lock-free; the second, inside the lock, stops two
        // threads that both missed from each creating and storing a client.
        if (client == null) {
            synchronized (mClientLock) {
                client = mClients.get(key);
                if (client == null) {
                    client = createClient(timeout, retryOnConnectionFailure, withCache);
                    mClients.put(key, client);
                }
            }
        }
        return client;
    }

    @Override
    public Call.Factory getCachedClient() {
        // Same settings as getClient but with the disk cache: key 121.
        return getOrCreateClient(false, 30, true);
    }

    public OkHttpClient createClient(int timeout, boolean retryOnConnectionFailure, boolean withCache) {
        OkHttpClient.Builder builder = null;

        // Try to reuse an existing client's config
        Iterator<OkHttpClient> iterator = mClients.values().iterator();
        // newBuilder copies an arbitrary existing client, including its interceptors, and the new
        // client shares that client's connection pool and dispatcher.
        if (iterator.hasNext()) {
            builder = iterator.next().newBuilder();
        }
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }

        // Each setting that differs between keys is set explicitly after copying, so values from
        // the copied client do not carry over into the new one.
        builder.connectTimeout(timeout, TimeUnit.SECONDS);
        builder.readTimeout(timeout, TimeUnit.SECONDS);
        builder.cache(withCache ? httpCache : null);
        builder.cookieJar(mCookieJar);
        builder.writeTimeout(timeout, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(retryOnConnectionFailure);
        // Inherited UserAgentInterceptor entries are removed through the iterator so each client
        // ends with exactly one, built from tokenProvider.
        Iterator<Interceptor> interceptors = builder.interceptors().iterator();
        while (interceptors.hasNext()) {
            if (interceptors.next() instanceof UserAgentInterceptor) {
                interceptors.remove();
            }
        }
        builder.interceptors().add(new UserAgentInterceptor(tokenProvider));

        // Starts from OkHttp's MODERN_TLS spec but replaces its cipher suite list with this one.
        ConnectionSpec modernTls = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .cipherSuites(
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_EMPTY_RENEGOTIATION_INFO_SCSV,
                        CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA256,
                        CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384
                ).build();

        // CLEARTEXT is listed alongside the TLS spec, so plain http URLs are accepted as well.
        builder.connectionSpecs(
                Arrays.asList(
                        modernTls,
                        ConnectionSpec.CLEARTEXT));
        return builder.build();
    }

    @Override
    public void clearCache() {
        // Eviction failures are swallowed, so callers never see an IOException from clearCache.
        try {
            httpCache.evictAll();
        } catch (IOException e) {
            // ignore
        }
    }

    @Override
    public Response execute(DataSourceRequest dataSourceRequest, Request requestHttp, boolean isFirstExecute) throws IOException {
        // A missing ___timeout extra means 30 seconds, matching getClient. The timeout goes into
        // the client key, so each distinct value gets its own cached client.
        Integer timeout = dataSourceRequest.extras.containsKey("___timeout") ? dataSourceRequest.extras.getInt("___timeout") : null;
        timeout = timeout == null ? 30 : timeout;
        String version = dataSourceRequest.getCacheVersion();
        Request.Builder requestBuilder = requestHttp.newBuilder();
        // Any other cache version, including null, gets FORCE_NETWORK, so cached responses are
        // bypassed for this request.
        if (!"OKHTTP_CACHE_CONTROL_VERSION".equals(version)) {
            CacheControl forceNetwork = CacheControl.FORCE_NETWORK;
            requestBuilder.cacheControl(forceNetwork);
        }
        Request networkRequest = requestBuilder.build();
        Response response;
        // For the XCORE HTTP-based version the prepared response values are inserted into the
        // DataSourceRequestEntity table. ___cbh then holds "true" or "false" depending on whether
        // those values contain cached_http.
        if ("XCORE_HTTP_BASED_CACHE_CONTROL_VERSION".equals(version)) {
            // isFirstExecute becomes the retry-on-connection-failure flag, and both branches pick
            // a cache-enabled client.
            OkHttpClient client = getOrCreateClient(isFirstExecute, timeout, true);
            response = OkCallback.execute(client.newCall(requestHttp));
            ContentValues contentValues = DataSourceRequestEntity.prepare(response, dataSourceRequest, dataSourceRequest.getProcessorKey(), dataSourceRequest.getDataSourceKey());
            ContentProviderApi contentProviderApi = DependencyResolver.get(ContentProviderApi.class, null, null, 6);
            contentProviderApi.insert(DataSourceRequestEntity.DB_URI, contentValues);
            boolean cachedByHttp = contentValues.containsKey("cached_http");
            dataSourceRequest.extras.putString("___cbh", String.valueOf(cachedByHttp));
        } else {
            OkHttpClient okHttpClient = getOrCreateClient(isFirstExecute, timeout, true);
            response = OkCallback.execute(okHttpClient.newCall(networkRequest));
        }
        return response;
    }
}
