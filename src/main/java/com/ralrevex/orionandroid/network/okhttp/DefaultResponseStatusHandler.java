/*
 * Decides whether an HTTP response is handed back to the data source or turned into an
 * IOStatusException. The accepted status codes depend on the request's cache control version.
 */
package com.ralrevex.orionandroid.network.okhttp;

import android.net.ParseException;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import by.eltafen.android.xcore.utils.Holder;

import com.ralrevex.orionandroid.xcore.source.imp.http.okhttp.EntityUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Request;
import okhttp3.Response;

public class DefaultResponseStatusHandler implements IOkHttpResponseStatusHandler {

    private static final String TAG = DefaultResponseStatusHandler.class.getSimpleName();

    @Override
    public Response statusHandle(OkHttpAndroidDataSource okHttpAndroidDataSource, DataSourceRequest dataSourceRequest,
                                 Request request, Response response, Holder<Boolean> proceedWithPreviousVersionFlagHolder) throws ParseException, IOException {
        int statusCode = response.code();
        // With the custom cache control version only 200 passes, so a 304 throws; any other
        // version also accepts 304, which the data source then reads as "no new content".
        boolean dataSourceRequestVersion = "XCORE_CUSTOM_CACHE_CONTROL_VERSION".equals(dataSourceRequest.getCacheControlVersion());
        if (dataSourceRequestVersion) {
            if (statusCode != HttpURLConnection.HTTP_OK) {
                return logAndThrowError(request, response, statusCode);
            } else {
                return response;
            }
        } else if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
            return response;
        }
        return logAndThrowError(request, response, statusCode);

    }

    private Response logAndThrowError(Request request, Response response, int statusCode) throws IOException {
        // Reads the whole body as text, so the response body is consumed here. The exception
        // carries the status message, the code, that body text and the response for the recovery
        // logic in OkHttpAndroidDataSource.
        String errorText = EntityUtils.toString(response);
        String message = response.message() + " " + errorText;
        throw new IOStatusException(response.message(), statusCode, errorText, response);
    }

}
