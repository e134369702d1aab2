/*
 * Builds a session executor whose validator turns 204 and 304 answers into small bodies holding
 * the status text, and flags them through the state holder. A 304 also records "304" as a value on
 * the data request, so callers can tell cached content is still current. Other non-2xx codes
 * (outside 200–207) go through the parent validator, and expiry cache-control is applied last to
 * whatever is returned.
 */
package app.network.interceptors;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import request.cache.CacheExpiryHandler;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;
import app.http3.SessionRequestExecutor;
import app.http3.StatusCodeValidator;
import app.http4.RequestBuilderFactory;
import database2.Holder;

public class NotModifiedCacheClient extends SessionRequestExecutor implements IDataSource {
    public NotModifiedCacheClient(RequestBuilderFactory parentRequestBuilderFactory) {
        super(parentRequestBuilderFactory, new NotModifiedInterceptor());
    }

    /**
     * Overridden with an empty body, so this executor does nothing when asked to refresh the
     * session and fail.
     */
    @Override
    public void refreshSessionAndFail() {
    }

    public static class NotModifiedInterceptor extends StatusCodeValidator {
        @Override
        public Response validate(SessionRequestExecutor executor, DataSourceRequest dataRequest, Request request, Response response, Holder<Boolean> stateHolder)
                throws IOException {
            int httpStatusCode = response.code();
            Response containerHttpEntity = response;
            if (httpStatusCode == 204) {
                containerHttpEntity = response.newBuilder().body(ResponseBody.create(SessionRequestExecutor.MARKDOWN_MEDIA_TYPE, Integer.toString(httpStatusCode))).build();
                // Setting the holder to true is how the caller learns this response was rewritten
                // rather than carrying real content.
                stateHolder.value = true;
            } else if (httpStatusCode == 304) {
                String statusMessage = Integer.toString(httpStatusCode);
                containerHttpEntity = response.newBuilder().body(ResponseBody.create(SessionRequestExecutor.MARKDOWN_MEDIA_TYPE, statusMessage)).build();
                // The status string is used as both key and value, for example "304" → "304".
                dataRequest.putValue(statusMessage, statusMessage);
                stateHolder.value = true;
            } else if (!(httpStatusCode >= 200 && httpStatusCode <= 207)) {
                // The parent's result is ignored. If it returns without throwing, the original
                // response continues to the cache step.
                super.validate(executor, dataRequest, request, response, stateHolder);
            }
            CacheExpiryHandler.applyExpiresCacheControl(dataRequest, containerHttpEntity);
            return containerHttpEntity;
        }
    }
}
