/*
 * Pairs a session executor with a caller-supplied validator. The nested validator gives 204
 * responses a body holding the text "204" and applies expiry cache-control to every response it
 * returns.
 */
package app.network.interceptors;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import request.cache.CacheExpiryHandler;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.http3.ResponseValidator;
import app.http3.SessionRequestExecutor;
import app.http3.StatusCodeValidator;
import app.http4.RequestBuilderFactory;
import util2.HttpLogInterceptor;
import database2.Holder;

public class NoContentClient extends SessionRequestExecutor {
    public NoContentClient(RequestBuilderFactory parentRequestBuilderFactory, ResponseValidator validator) {
        super(parentRequestBuilderFactory, validator);
    }

    public static class NoContentInterceptor extends StatusCodeValidator {
        @Override
        public Response validate(SessionRequestExecutor executor, DataSourceRequest dataRequest, Request request, Response response, Holder<Boolean> stateHolder)
                throws IOException {
            HttpLogInterceptor.checkResponse(request, response);
            int httpStatusCode = response.code();
            Response responseHttpEntity = response;
            // A 204 has no body of its own, so one is synthesised to give downstream parsing
            // something to read.
            if (httpStatusCode == 204) {
                responseHttpEntity = response.newBuilder().body(ResponseBody.create(SessionRequestExecutor.MARKDOWN_MEDIA_TYPE, Integer.toString(httpStatusCode))).build();
            } else if (!(httpStatusCode >= 200 && httpStatusCode <= 207)) {
                // Codes outside 200–207 go through the parent validator for its checks. Its return
                // value is not used; if it returns normally, the original response continues.
                super.validate(executor, dataRequest, request, response, stateHolder);
            }
            // This runs for both the rewritten 204 response and the untouched ones, so cache
            // expiry is always taken from the response actually returned.
            CacheExpiryHandler.applyExpiresCacheControl(dataRequest, responseHttpEntity);
            return responseHttpEntity;
        }
    }
}
