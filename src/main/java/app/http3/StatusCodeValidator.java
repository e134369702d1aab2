/*
 * Rejects HTTP responses whose status code does not fit the request's cache version, and puts the
 * response body text into the thrown IOStatusException.
 */
package app.http3;

import android.net.ParseException;

import app.http.ResponseUtilsKt;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import database2.Holder;
import okhttp3.Request;
import okhttp3.Response;
import by.eltafen.android.xcore.source.DataSourceRequest;

import java.io.IOException;

public class StatusCodeValidator implements ResponseValidator {

    @Override
    public Response validate(SessionRequestExecutor requestExecutor, DataSourceRequest request, Request httpRequest, Response response, Holder<Boolean> isCustomCache) throws ParseException, IOException {
        int responseCode = response.code();

        // Versions other than XCORE_CUSTOM_CACHE_CONTROL_VERSION, including null, accept 200 and
        // 304. That version accepts only 200, so a 304 with it throws.
        if (!"XCORE_CUSTOM_CACHE_CONTROL_VERSION".equals(request.getCacheVersion())) {
            if (responseCode != 200 && responseCode != 304) {
                // The body is read before throwing so the exception carries the server's error
                // text along with the code and message.
                String body = ResponseUtilsKt.readResponseText(response);
                String message = response.message();
                throw new IOStatusException(message, responseCode, body, response);
            }
        } else if (responseCode != 200) {
            String body = ResponseUtilsKt.readResponseText(response);
            String message = response.message();
            throw new IOStatusException(message, responseCode, body, response);
        }
        return response;
    }
}
