/*
 * Response validator that records the status code on the request, replaces 204 responses with a
 * stub body and skips base validation for 301. For requests using the custom cache-control
 * version, it turns the Expires header into a stored cache lifetime. The lifetime is written by
 * copying the request's stored row and re-inserting it with an expiration value. The date pattern
 * comes from a lazily injected string catalog held in a static field shared by all instances.
 */
package request.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ParseException;

import app.theme2.CursorUtils;
import util2.HttpLogInterceptor;
import app.metrics.StringCatalog;
import app.http3.SessionRequestExecutor;
import app.http3.StatusCodeValidator;
import app.query.util.StringUtils;
import by.eltafen.android.xcore.source.DataSourceRequestEntity;
import database2.Holder;
import di.inject.DependencyResolver;
import dvr.provider.ContentProviderApi;
import functional.Lazy;
import by.eltafen.android.xcore.source.DataSourceRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CacheExpiryHandler extends StatusCodeValidator {

    public static Lazy<StringCatalog> dateFormatConfig = DependencyResolver.inject(StringCatalog.class, null, null, 6);

    public static void applyExpiresCacheControl(DataSourceRequest dataSourceRequest, Response response) {
        // Only requests built with this cache-control version, such as the Post, Put and Delete
        // requests here, get an expiry.
        if (!"XCORE_CUSTOM_CACHE_CONTROL_VERSION".equals(dataSourceRequest.getCacheControlVersion())) {
            return;
        }
        String header = response.header("Expires");
        // A missing or empty Expires header leaves the stored row unchanged.
        if (header == null || StringUtils.isEmptyValue(header)) {
            return;
        }

        // Negative sentinel, so any parse failure reaches the early return below.
        long expiredTime = Long.MIN_VALUE;
        try {
            // The zone comes from the header's last three characters; for example, a header ending
            // in "GMT" uses GMT, and an id TimeZone does not recognise falls back to GMT.
            TimeZone gmt = TimeZone.getTimeZone(header.substring(header.length() - 3));
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormatConfig.getValue().getDateFormatPattern(), Locale.ENGLISH);
            sdf.setTimeZone(gmt);
            Date date = sdf.parse(header);
            expiredTime = date != null ? date.getTime() : Long.MIN_VALUE;
        } catch (Exception e) {
            // Nothing to do
        }
        // Also rejects dates before the epoch, whose millisecond value is negative.
        if (expiredTime < 0) {
            return;
        }
        long id = dataSourceRequest.getId(dataSourceRequest, dataSourceRequest.getKey(), dataSourceRequest.getVersion());
        Cursor cursor = null;
        ContentProviderApi contentProviderApi = DependencyResolver.get(ContentProviderApi.class, null, null, 6);
        try {
            cursor = contentProviderApi.query(CursorUtils.buildEntityUri(DataSourceRequestEntity.class, id), null, null, null, null);
            ContentValues cv = new ContentValues();
            // Only an existing row is updated; nothing is written when the query finds no row.
            if (!CursorUtils.isNullCursor(cursor) && !CursorUtils.isEmptyCursor(cursor) && cursor.moveToFirst()) {
                DatabaseUtils.cursorRowToContentValues(cursor, cv);
                // Stored as a remaining duration, not a timestamp. For example, an Expires one
                // hour ahead stores about 3600000 ms, and a past date stores nothing.
                long lifeTime = expiredTime - System.currentTimeMillis();
                if (lifeTime > 0) {
                    cv.put("expiration", lifeTime);
                    // Re-inserts the whole copied row with the new expiration added.
                    contentProviderApi.insert(DataSourceRequestEntity.DB_URI, cv);
                }
            }
        } finally {
            // Closes the cursor on every path, including when the provider throws.
            CursorUtils.closeQuietly(cursor);
        }
    }

    @Override
    public Response validate(SessionRequestExecutor sessionRequestExecutor, DataSourceRequest dataSourceRequest, Request request, Response response, Holder<Boolean> responseCodeHolder) throws ParseException, IOException {
        HttpLogInterceptor.checkResponse(request, response);
        int code = response.code();
        String statusCode = String.valueOf(code);
        dataSourceRequest.setKey("RESPONSE_STATUS_CODE");
        dataSourceRequest.values.putString("RESPONSE_STATUS_CODE", statusCode);
        // A 204 returns a response with a non-empty placeholder body, and expiry handling is
        // skipped for it.
        if (code == HttpURLConnection.HTTP_NO_CONTENT /* 204 */) {
            return response.newBuilder().body(ResponseBody.create(SessionRequestExecutor.MARKDOWN_MEDIA_TYPE, "Stub!")).build();
        }
        // A 301 skips base validation but still goes through expiry handling below.
        if (code != HttpURLConnection.HTTP_MOVED_PERM /* 301 */) {
            super.validate(sessionRequestExecutor, dataSourceRequest, request, response, responseCodeHolder);
        }
        applyExpiresCacheControl(dataSourceRequest, response);
        return response;
    }

}
