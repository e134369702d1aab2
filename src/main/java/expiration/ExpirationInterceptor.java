/*
 * Post-processes HTTP responses for a data source request. Empty 204 and 304 responses get a small
 * text body holding the status code, and the holder is flagged. A 200 records the request time
 * under the request key in the "expiration_time" preferences. Codes outside 200–207, other than
 * 304, go to the parent validator, and expiry cache control is then applied to the resulting
 * response.
 */
package expiration;

import android.content.SharedPreferences;

import app.http3.SessionRequestExecutor;
import app.http3.StatusCodeValidator;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import database2.Holder;
import by.eltafen.android.xcore.source.DataSourceRequest;
import request.cache.CacheExpiryHandler;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ExpirationInterceptor extends StatusCodeValidator {
    @Override
    public Response validate(SessionRequestExecutor sessionRequestExecutor, DataSourceRequest dataSourceRequest, Request request, Response response, Holder<Boolean> holder) throws IOException {
        int code = response.code();
        if (code == 204) {
            // A 204 has no body, so the rebuilt response carries the text "204". Setting
            // holder.value to TRUE marks the response as handled in the shared flag.
            response = response.newBuilder().body(ResponseBody.create(SessionRequestExecutor.MARKDOWN_MEDIA_TYPE, Integer.toString(204))).build();
            holder.value = Boolean.TRUE;
        } else if (code != 304) {
            if (code >= 200 && code <= 207) {
                if (code == 200) {
                    String requestTime = dataSourceRequest.getParam("REQUEST_TIME");
                    if (!StringUtils.isEmptyValue(requestTime)) {
                        String key = dataSourceRequest.getKey();
                        // Long.parseLong throws NumberFormatException when REQUEST_TIME is
                        // non-empty but not numeric, and nothing here catches it.
                        long parseLong = Long.parseLong(requestTime);
                        SharedPreferences.Editor edit = CursorUtils.getContext().getSharedPreferences("expiration_time", 0).edit();
                        edit.putLong(key, parseLong);
                        edit.commit();
                    }
                }
            } else {
                // The parent's return value is discarded, so the original response goes on to the
                // cache step below.
                super.validate(sessionRequestExecutor, dataSourceRequest, request, response, holder);
            }
        } else {
            String num = Integer.toString(304);
            response = response.newBuilder().body(ResponseBody.create(SessionRequestExecutor.MARKDOWN_MEDIA_TYPE, num)).build();
            // Marks the request with the param key "304" and value "304".
            dataSourceRequest.putParam(num, num);
            holder.value = Boolean.TRUE;
        }
        // Runs on every branch, including after the parent validator, and uses the possibly
        // rebuilt response.
        CacheExpiryHandler.applyExpiresCacheControl(dataSourceRequest, response);
        return response;
    }
}
