// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.source;

import android.net.Uri;
import android.os.Bundle;

/** A request for a URI: string params in values, cache settings, and the keys of the processor and data source that serve it. */
public class DataSourceRequest {

    public static final String CACHE_VERSION_HTTP = "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION";
    /** The custom cache-control version, which loaders read before passing the same text to the constructor. */
    public static final String DEFAULT_VALUE = "XCORE_CUSTOM_CACHE_CONTROL_VERSION";

    /** The class's companion object, which callers load without using it. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public final Bundle values = new Bundle();
    /** Other names callers give the same params bundle. */
    public final Bundle params = values;
    public final Bundle extras = values;
    public final Bundle bundle = values;
    public final Bundle parameters = values;
    /** The params bundle under the obfuscated name s4.a callers read (s4.a is this class). */
    public final Bundle I = values;
    /** Request headers by name, sent with the HTTP request (HttpTypeRequestFactory copies each non-empty one). */
    public final Headers headers = new Headers();
    /** Gives the id of a request's cache row. */
    public final CacheStorage cacheStorage = new CacheStorage();
    /** When set, the cache row id comes from it instead of from the URI and params (PostRequest hashes only its body). */
    public datasource.RequestSizeProvider sizeProvider;
    /** Whether a failed request may be sent again; nothing in this stand-in resends, so the flag is only recorded. */
    private boolean retryEnabled = true;
    private String uri;
    private String cacheControlVersion;
    private boolean cacheable = true;
    private boolean useCache = true;
    private boolean forceUpdateData;
    private long cacheExpiration;
    private String key;
    private String processorKey;
    private String dataSourceKey;
    private String parentUri;
    private DataSourceRequest joinedRequest;
    private String joinedProcessorKey;
    private String joinedDataSourceKey;

    /** Ids of cache rows: one per request URI, params, cache version and the two keys it is served by. */
    public static class CacheStorage {

        public long resolveId(DataSourceRequest request, String processorKey, String dataSourceKey) {
            if (request.sizeProvider != null) {
                return request.sizeProvider.computeKey(request, processorKey, dataSourceKey);
            }
            return getId(request, processorKey, dataSourceKey);
        }
    }

    /** Header values by name, in the order they were put. */
    public static class Headers extends java.util.LinkedHashMap<String, String> {

        public void putString(String name, String value) {
            put(name, value);
        }
    }

    public DataSourceRequest(String uri) {
        this.uri = uri;
    }

    public DataSourceRequest(String uri, String cacheControlVersion) {
        this.uri = uri;
        this.cacheControlVersion = cacheControlVersion;
    }

    public DataSourceRequest(Uri uri) {
        this(uri.toString());
    }

    public String getUri() {
        return uri;
    }

    public String getUrl() {
        return uri;
    }

    /** The processor class put under "___processorkey" (CacheControlTask), or null. */
    public Class getResultClass() {
        return (Class) values.getSerializable("___processorkey");
    }

    /** The data source class put under "___datasourcekey", or null. */
    public Class getServiceClass() {
        return (Class) values.getSerializable("___datasourcekey");
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public DataSourceRequest putParam(String name, String value) {
        values.putString(name, value);
        return this;
    }

    public void putValue(String name, String value) {
        values.putString(name, value);
    }

    public String getParam(String name) {
        return values.getString(name);
    }

    public String getString(String name) {
        return getParam(name);
    }

    public String getParameter(String name) {
        return getParam(name);
    }

    public void removeParameter(String name) {
        values.remove(name);
    }

    public boolean contains(String name) {
        return values.containsKey(name);
    }

    public static long getId(DataSourceRequest request, String key, String version) {
        StringBuilder sb = new StringBuilder(String.valueOf(request.uri)).append('|').append(request.cacheControlVersion);
        for (String name : new java.util.TreeSet<String>(request.values.keySet())) {
            sb.append('|').append(name).append('=').append(request.values.get(name));
        }
        sb.append('|').append(key).append('|').append(version);
        long hash = 1125899906842597L;
        for (int i = 0; i < sb.length(); i++) {
            hash = 31 * hash + sb.charAt(i);
        }
        return hash;
    }

    public long generateId(DataSourceRequest request, String processorKey, String dataSourceKey) {
        return getId(request, processorKey, dataSourceKey);
    }

    public String getVersion() {
        return cacheControlVersion;
    }

    /** Checks a param name before a value is stored under it and records it as the current key. */
    public void checkKey(String name) {
        if (name == null) {
            throw new IllegalArgumentException("param name is null");
        }
        setKey(name);
    }

    public void prepareParam(String name) {
        checkKey(name);
    }

    public void prepareExtra(String name) {
        checkKey(name);
    }

    public void checkParamKey(String name) {
        checkKey(name);
    }

    public void checkParamName(String name) {
        checkKey(name);
    }

    public void checkExtraKey(String name) {
        checkKey(name);
    }

    public void addParamKey(String name) {
        checkKey(name);
    }

    public void addParameterKey(String name) {
        checkKey(name);
    }

    public void addCacheKey(String name) {
        checkKey(name);
    }

    public void registerParam(String name) {
        checkKey(name);
    }

    /** Checks a header name before a value is put in headers. */
    public void addHeaderKey(String name) {
        if (name == null) {
            throw new IllegalArgumentException("header name is null");
        }
    }

    public DataSourceRequest setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
        return this;
    }

    public DataSourceRequest setCacheEnabled(boolean cacheable) {
        return setCacheable(cacheable);
    }

    public DataSourceRequest setForceRefresh(boolean forceUpdate) {
        return setForceUpdateData(forceUpdate);
    }

    public DataSourceRequest forceUpdate(boolean forceUpdate) {
        return setForceUpdateData(forceUpdate);
    }

    /** Keeps the cached copy's validators for a conditional refresh within the given age. */
    public DataSourceRequest useCacheValidatiorsForRefresh(long cacheExpiration) {
        return setCacheExpiration(cacheExpiration);
    }

    public DataSourceRequest setStarted(boolean forceUpdate) {
        return setForceUpdateData(forceUpdate);
    }

    public DataSourceRequest started(boolean forceUpdate) {
        return setForceUpdateData(forceUpdate);
    }

    public DataSourceRequest setMaxAge(long cacheExpiration) {
        return setCacheExpiration(cacheExpiration);
    }

    public DataSourceRequest setTimeoutMillis(long cacheExpiration) {
        return setCacheExpiration(cacheExpiration);
    }

    public DataSourceRequest setTimeout(long cacheExpiration) {
        return setCacheExpiration(cacheExpiration);
    }

    public void setParentUri(String parentUri) {
        this.parentUri = parentUri;
    }

    public String getParentUri() {
        return parentUri;
    }

    /** Makes the given request run after this one, served by the given processor and data source. */
    public void joinRequest(DataSourceRequest request, String processorKey, String dataSourceKey) {
        this.joinedRequest = request;
        this.joinedProcessorKey = processorKey;
        this.joinedDataSourceKey = dataSourceKey;
    }

    public DataSourceRequest getJoinedRequest() {
        return joinedRequest;
    }

    public String getJoinedProcessorKey() {
        return joinedProcessorKey;
    }

    public String getJoinedDataSourceKey() {
        return joinedDataSourceKey;
    }

    public String getCacheControlVersion() {
        return cacheControlVersion;
    }

    public String getCacheVersion() {
        return cacheControlVersion;
    }

    /** Obfuscated names s4.a callers use: a = setCacheExpiration, b = setCacheable, c = setForceUpdateData. */
    public DataSourceRequest a(long cacheExpiration) {
        return setCacheExpiration(cacheExpiration);
    }

    public DataSourceRequest b(boolean cacheable) {
        return setCacheable(cacheable);
    }

    public DataSourceRequest c(boolean forceUpdateData) {
        return setForceUpdateData(forceUpdateData);
    }

    private boolean cacheableByHttp;

    public DataSourceRequest setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    /** Set by the OkHttp client once the HTTP-cache version's response entity is stored. */
    public void setCacheableByHttp(boolean cacheableByHttp) {
        this.cacheableByHttp = cacheableByHttp;
    }

    public DataSourceRequest setUseCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    /** Whether a cached copy may be kept and checked again; the thin form of setCacheable. */
    public DataSourceRequest setValidateCache(boolean validateCache) {
        return setCacheable(validateCache);
    }

    public boolean isUseCache() {
        return useCache;
    }

    public DataSourceRequest setForceUpdateData(boolean forceUpdateData) {
        this.forceUpdateData = forceUpdateData;
        return this;
    }

    public DataSourceRequest setForceUpdate(boolean forceUpdate) {
        return setForceUpdateData(forceUpdate);
    }

    public boolean isForceUpdateData() {
        return forceUpdateData;
    }

    public DataSourceRequest setCacheExpiration(long cacheExpiration) {
        this.cacheExpiration = cacheExpiration;
        return this;
    }

    public long getCacheExpiration() {
        return cacheExpiration;
    }

    /** The cache key resolver the request's row id comes from (the app's xcore id generators). */
    public DataSourceRequest setDataSourceIDGenerator(datasource.RequestSizeProvider generator) {
        this.sizeProvider = generator;
        return this;
    }

    public long getCustomCacheExpiration() {
        return cacheExpiration;
    }

    /** The key the next value in values is stored under (used by the HTTP layer). */
    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public DataSourceRequest setProcessorKey(String processorKey) {
        this.processorKey = processorKey;
        return this;
    }

    public String getProcessorKey() {
        return processorKey;
    }

    public DataSourceRequest setDataSourceKey(String dataSourceKey) {
        this.dataSourceKey = dataSourceKey;
        return this;
    }

    public String getDataSourceKey() {
        return dataSourceKey;
    }

    public String getBodyValue(String name) {
        return getParam(name);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle(values);
        bundle.putString("_uri", uri);
        bundle.putString("_cache_version", cacheControlVersion);
        bundle.putBoolean("_cacheable", cacheable);
        bundle.putBoolean("_force", forceUpdateData);
        bundle.putLong("_expiration", cacheExpiration);
        Bundle headerBundle = new Bundle();
        for (java.util.Map.Entry<String, String> header : headers.entrySet()) {
            headerBundle.putString(header.getKey(), header.getValue());
        }
        bundle.putBundle("_headers", headerBundle);
        return bundle;
    }

    public static DataSourceRequest fromBundle(Bundle bundle) {
        DataSourceRequest request = new DataSourceRequest(bundle.getString("_uri"), bundle.getString("_cache_version"));
        request.values.putAll(bundle);
        Bundle headerBundle = bundle.getBundle("_headers");
        if (headerBundle != null) {
            for (String name : headerBundle.keySet()) {
                request.headers.put(name, headerBundle.getString(name));
            }
        }
        for (String key : new String[]{"_uri", "_cache_version", "_cacheable", "_force", "_expiration", "_headers"}) {
            request.values.remove(key);
        }
        request.cacheable = bundle.getBoolean("_cacheable", true);
        request.forceUpdateData = bundle.getBoolean("_force");
        request.cacheExpiration = bundle.getLong("_expiration");
        return request;
    }

    /** Chains requests: each added request runs after the one before it, with the builder's keys. */
    public static class JoinedRequestBuilder {

        private final DataSourceRequest first;
        private DataSourceRequest last;
        private String dataSourceKey;
        private String processorKey;

        public JoinedRequestBuilder(DataSourceRequest first) {
            this.first = first;
            this.last = first;
        }

        public JoinedRequestBuilder setDataSource(String dataSourceKey) {
            this.dataSourceKey = dataSourceKey;
            return this;
        }

        public JoinedRequestBuilder setProcessor(String processorKey) {
            this.processorKey = processorKey;
            return this;
        }

        public JoinedRequestBuilder add(DataSourceRequest request) {
            last.joinRequest(request, processorKey, dataSourceKey);
            last = request;
            return this;
        }

        public DataSourceRequest build() {
            return first;
        }
    }

    @Override
    public String toString() {
        return uri + " " + values;
    }
}
