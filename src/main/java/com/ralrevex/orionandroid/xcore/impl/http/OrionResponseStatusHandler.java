/*
 * Response status handler that logs every request and response, then adjusts handling by status
 * code. A 204 is given a placeholder body and returned at once. A 301 bypasses the default status
 * handling. All other codes go through the parent handler. Afterwards, the Expires header sets how
 * long the matching stored request record stays valid. This shared record lives in the requests
 * content provider and is looked up by a generated request id.
 */
package com.ralrevex.orionandroid.xcore.impl.http;

import android.content.ContentValues;
import android.database.Cursor;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.DataSourceRequestEntity;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.Holder;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.utils.RequestLoggerUtils;
import com.ralrevex.orionandroid.xcore.source.imp.http.okhttp.OkHttpAndroidDataSource;
import com.ralrevex.orionandroid.xcore.source.imp.http.okhttp.OkHttpAndroidDataSource.DefaultResponseStatusHandler;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OrionResponseStatusHandler extends DefaultResponseStatusHandler {

    private static final boolean IS_ENABLED = true;

    private static final String TAG = OrionResponseStatusHandler.class.getSimpleName();

    @Override
    public Response statusHandle(OkHttpAndroidDataSource pOkHttpAndroidDataSource, DataSourceRequest pDataSourceRequest, Request pHttpRequest, Response pResponse, Holder<Boolean> pContinueExecuteNextHandler) throws IOException {
        RequestLoggerUtils.log(pHttpRequest, pResponse);
        int statusCode = pResponse.code();
        // A 204 gets a small markdown body so it still has content to read. It returns early, so
        // neither the default handling nor the expiration check runs for it.
        if (204 == statusCode) {
            return pResponse.newBuilder().body(ResponseBody.create(OkHttpAndroidDataSource.MEDIA_TYPE_MARKDOWN, "Stub!")).build();
        }
        // Only non-301 responses are replaced by whatever the parent handler returns. A 301 goes
        // on unchanged to the expiration check.
        if (301 != statusCode) { // Skipping MOVE PERMANENTLY status
            pResponse = super.statusHandle(pOkHttpAndroidDataSource, pDataSourceRequest, pHttpRequest, pResponse, pContinueExecuteNextHandler);
        }
        checkDataSourceRequestExpiration(pDataSourceRequest, pResponse);
        return pResponse;
    }

    /**
     * Stores the remaining lifetime from Expires, in milliseconds, on the request's stored record.
     * Nothing is written if the header is missing or empty, the date does not parse, the date is
     * not in the future, or no record exists.
     */
    public static void checkDataSourceRequestExpiration(DataSourceRequest pDataSourceRequest, Response pResponse) {
        String expires = pResponse.header("Expires");
        if(expires != null) {
            try {
                if (!StringUtil.isEmpty(expires)) {
                    // The pattern comes from configuration, and Locale.ENGLISH lets English day
                    // and month names parse whatever the device locale is. A new formatter is
                    // built on each call.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(HorizonConfig.getInstance().getResourceDependencies().getDateFormatHeaderFormatter(), Locale.ENGLISH);
                    Date date = simpleDateFormat.parse(expires);
                    long time = date.getTime();
                    // The id is built from the request and its processor and data-source keys. If
                    // no stored record matches it, the "entity is null" branch is taken.
                    long requestId = pDataSourceRequest.generateId(pDataSourceRequest, pDataSourceRequest.getProcessorKey(), pDataSourceRequest.getDataSourceKey());
                    Log.xd(ContextHolder.get(), "request cache requestId " + requestId);
                    Cursor cursor = XCoreHelper.get().getRequestsContentProvider().query(ModelContract.getUri(DataSourceRequestEntity.class, requestId), null, null, null, null);
                    ContentValues entity = null;
                    // Only the first row is copied, as ContentValues.
                    if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor)) {
                        if (cursor.moveToFirst()) {
                            entity = CursorUtils.cursorRowToContentValues(cursor);
                        }
                    }
                    // The cursor is closed before any write, whether or not a row was read.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    if (entity != null) {
                        Log.xd(ContextHolder.get(), "request cache  entity is not null " + time + " " + System.currentTimeMillis());
                        // For example, an Expires time 60000 ms after the current time stores an
                        // expiration of 60000. A past or current time gives zero or less and
                        // leaves the record unchanged.
                        long expiration = time - System.currentTimeMillis();
                        if (expiration > 0) {
                            entity.put("expiration", expiration);
                            // The whole copied row, with its new expiration, is written back
                            // through insertOrUpdate on the table URI.
                            XCoreHelper.get().getRequestsContentProvider().insertOrUpdate(ModelContract.getUri(DataSourceRequestEntity.class), entity);
                            Log.xd(ContextHolder.get(), "request cache  " + expiration + " " + pDataSourceRequest.getUri());
                        }
                    } else {
                        Log.xd(ContextHolder.get(), "request cache entity is null " + requestId );
                    }
                }
            } catch (ParseException pE) {
                Log.e(TAG, pE);
                Log.xd(ContextHolder.get(), "request cache error " + pE.toString());
            }
        } else {
            Log.xd(ContextHolder.get(), "request cache  expires is null");
        }
    }
}
