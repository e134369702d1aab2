/*
 * Defines the cache-record columns for data source requests and builds one record from an OkHttp
 * Response. prepare reads Cache-Control, Date and Last-Modified and decides whether the headers
 * allow caching. It then computes an expiration in ms according to the request's cache version:
 * the request's custom value, a header-derived duration for the HTTP version when caching applies,
 * or 0. The record id comes from the request's cacheStorage.
 */
package by.eltafen.android.xcore.source;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.query.util.StringUtils;
import app.format.DateFormatter;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Response;

import app.theme2.CursorUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class DataSourceRequestEntity implements BaseColumns {

    private static final String PUBLIC_DIRECTIVE = "public";
    private static final String PRIVATE_DIRECTIVE = "private";
    private static final String MAX_AGE_DIRECTIVE = "max-age";

    @dbIndex
    @dbLong
    public static final String ID = "_id";
    @dbLong
    public static final String LAST_UPDATE = "last_update";
    @dbBoolean
    public static final String IS_CACHED_BY_HTTP_HEADER = "cached_http";
    @dbLong
    public static final String EXPIRATION = "expiration";
    @dbString
    public static final String DATE = "date";

    @dbString
    public static final String LAST_MODIFIED = "last_Modified";
    @dbString
    public static final String PROCESSOR_KEY = "processor_key";
    @dbString
    public static final String DATA_SOURCE_KEY = "data_source_key";

    /**
     * Content URI for this table, built by CursorUtils from the class's canonical name.
     */
    public static final Uri DB_URI = CursorUtils.buildUri(DataSourceRequestEntity.class.getCanonicalName());

    /**
     * Header dates are parsed in this layout in GMT with English day and month names.
     */
    private static final String DATE_HEADER_FORMAT = "EEE, d MMM yyyy HH:mm:ss";

    private static long convertDateToMillis(final String date) throws Exception {
        // An empty or missing value throws a plain Exception, which getExpiration catches to fall
        // back to max-age.
        if (!StringUtils.hasLength(date)) {
            throw new Exception();
        }
        return DateFormatter.getInstance(DATE_HEADER_FORMAT, TimeZone.getTimeZone("GMT"), Locale.ENGLISH).parse(date).getTime();
    }

    private static long getCacheExpiration(String cacheControlHeader, boolean isCachedByHttp, final Response response, final DataSourceRequest dataSourceRequest) {
        String version = dataSourceRequest.getCacheVersion();
        // Only these two version strings can give a non-zero result; any other version, including
        // null, yields 0.
        if ("XCORE_CUSTOM_CACHE_CONTROL_VERSION".equals(version)) {
            return dataSourceRequest.getCustomCacheExpiration();
        } else if ("XCORE_HTTP_BASED_CACHE_CONTROL_VERSION".equals(version)) {
            // The HTTP version needs both a caching directive and a response; without either, the
            // expiration is 0.
            if (isCachedByHttp && response != null) {
                return getExpiration(cacheControlHeader, response);
            } else {
                return 0;
            }
        }
        return 0;
    }

    private static long getExpiration(String cacheControlHeader, final Response response) {
        String expires = response.header("Expires");
        String date = response.header("Date");

        // maxAgeSeconds times 1000 gives ms, e.g. max-age=600 gives 600000. A null value means the
        // header text has no max-age.
        Long maxAgeInMillis = cacheControlHeader.contains(MAX_AGE_DIRECTIVE) ? response.cacheControl().maxAgeSeconds() * 1000L : null;
        // Without an Expires header the result is max-age alone, or 0 if there is none.
        if (StringUtils.isEmptyValue(expires)) {
            return maxAgeInMillis != null ? maxAgeInMillis : 0;
        }
        final long expiryTimeInMillis;
        final long dateInMillis;
        try {
            expiryTimeInMillis = convertDateToMillis(expires);
            // A missing Date header makes the device clock the reference point.
            dateInMillis = StringUtils.isEmptyValue(date) ? System.currentTimeMillis() : convertDateToMillis(date);
        } catch (Exception e) {
            // If either date fails to parse, max-age (or 0) is used as if Expires were absent.
            return maxAgeInMillis != null ? maxAgeInMillis : 0;
        }
        // Example: Expires 10 minutes after Date gives 600000, and with max-age=300 the smaller
        // value, 300000, is returned. An Expires before Date gives a negative value.
        long expiryInMillis = expiryTimeInMillis - dateInMillis;
        return maxAgeInMillis == null ? expiryInMillis : Math.min(maxAgeInMillis, expiryInMillis);
    }

    private static boolean isCachedByHttp(String cacheControlHeader) {
        // Any of public, private or max-age as a substring counts; e.g. "public" alone counts,
        // while "no-store" does not.
        return StringUtils.hasLength(cacheControlHeader) &&
                (cacheControlHeader.contains(PUBLIC_DIRECTIVE) || cacheControlHeader.contains(PRIVATE_DIRECTIVE) || cacheControlHeader.contains(MAX_AGE_DIRECTIVE));
    }

    public static ContentValues prepare(Response response, DataSourceRequest dataSourceRequest, String processor, String dataSource) {
        ContentValues contentValues = new ContentValues();
        boolean isNullResponse = response == null;
        // With no response the header values are empty strings, so the record is marked not cached
        // by HTTP and its expiration depends on the cache version alone.
        String cacheControlHeader = isNullResponse ? "" : response.header("Cache-Control");
        String date = isNullResponse ? "" : response.header("Date");
        String lastModified = isNullResponse ? "" : response.header("Last-Modified");
        boolean cachedByHttp = isCachedByHttp(cacheControlHeader);
        long expiration = getCacheExpiration(cacheControlHeader, cachedByHttp, response, dataSourceRequest);
        // The id is resolved by the request's cacheStorage from the request and both keys.
        contentValues.put(ID, dataSourceRequest.cacheStorage.resolveId(dataSourceRequest, processor, dataSource));
        // The device time when the record was prepared, kept apart from the server's Date header
        // stored below.
        contentValues.put(LAST_UPDATE, System.currentTimeMillis());
        contentValues.put(IS_CACHED_BY_HTTP_HEADER, cachedByHttp);
        contentValues.put(EXPIRATION, expiration);
        contentValues.put(DATE, date);
        contentValues.put(LAST_MODIFIED, lastModified);
        contentValues.put(PROCESSOR_KEY, processor);
        contentValues.put(DATA_SOURCE_KEY, dataSource);
        return contentValues;
    }

}
