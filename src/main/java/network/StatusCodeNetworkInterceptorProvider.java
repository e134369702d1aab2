/*
 * Request executor whose response validation replaces the bodies of some status codes before the
 * response reaches the caller. Codes 204, 404 and 304 get a body holding just the code as text and
 * set the event flag to true. A 304 also records a marker parameter on the request. Codes 200 to
 * 207 other than 204 pass through unchanged, and every other code goes to the base validator.
 * Every response that gets through then has expiry cache control applied from the request.
 */
package network;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.http3.SessionRequestExecutor;
import app.http3.StatusCodeValidator;
import app.http4.RequestBuilderFactory;
import util2.HttpLogInterceptor;
import database2.Holder;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;
import request.cache.CacheExpiryHandler;

public class StatusCodeNetworkInterceptorProvider extends SessionRequestExecutor implements IDataSource {

    public StatusCodeNetworkInterceptorProvider(RequestBuilderFactory requestBuilderFactory) {
        super(requestBuilderFactory, new StatusCodeInterceptor());
    }

    public static class StatusCodeInterceptor extends StatusCodeValidator {

        @Override
        public Response validate(SessionRequestExecutor requestExecutor, DataSourceRequest request, Request inRequest, Response response,
                Holder<Boolean> event) throws IOException {
            // Logging runs first, so it sees the response before any body replacement.
            HttpLogInterceptor.checkResponse(inRequest, response);
            final int responseCode = response.code();
            // For example, a 404 response continues with the body "404" and the event flag true
            // instead of being passed to the base validator.
            if (responseCode == 204) {
                event.value = true;
                response = response.newBuilder()
                        .body(ResponseBody.create(MARKDOWN_MEDIA_TYPE, Integer.toString(204)))
                        .build();
            } else if (responseCode == 404) {
                event.value = true;
                response = response.newBuilder()
                        .body(ResponseBody.create(MARKDOWN_MEDIA_TYPE, Integer.toString(404)))
                        .build();
            } else if (responseCode == 304) {
                response = response.newBuilder()
                        .body(ResponseBody.create(MARKDOWN_MEDIA_TYPE, Integer.toString(304)))
                        .build();
                event.value = true;
                // This is the one branch that changes the request. It records a parameter whose
                // key and value are both "304", after the flag is set.
                request.putParam(Integer.toString(304), Integer.toString(304));
            } else if (!(responseCode >= 200 && responseCode <= 207)) {
                super.validate(requestExecutor, request, inRequest, response, event);
            }
            // This runs for every code that did not throw, using the possibly replaced response.
            CacheExpiryHandler.applyExpiresCacheControl(request, response);
            return response;
        }
    }

}
