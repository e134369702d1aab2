/*
 * Intercepts 403 answers to POST calls on the two session URLs and lets a "wrong backoffice" reply
 * from system "OESP" through unchanged. Every other response goes to the inherited cache-expiry
 * validation. Before any branching, the numeric status code is stored as a string parameter on the
 * data request, so later code can read it whatever path is taken.
 */
package app.network.interceptors;

import android.net.ParseException;

import com.ralrevex.orionandroid.model.websession.SessionChangeBackOfficeResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.account.ApiUrls;
import request.cache.CacheExpiryHandler;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.http3.SessionRequestExecutor;
import app.json.JsonUtils;
import database2.Holder;

public class BackOfficeMismatchInterceptor extends CacheExpiryHandler {
    public final ApiUrls backOfficeConfig;

    public BackOfficeMismatchInterceptor(ApiUrls coreConfig) {
        super();
        backOfficeConfig = coreConfig;
    }

    @Override
    public Response validate(SessionRequestExecutor executor, DataSourceRequest dataRequest, Request request, Response response, Holder<Boolean> stateHolder)
            throws ParseException, IOException {
        int nStatusCode = response.code();
        String statusCode = String.valueOf(nStatusCode);
        // The parameter is prepared before it is written. A 200 response stores "200" here, before
        // it falls through to the parent.
        dataRequest.prepareParam("RESPONSE_STATUS_CODE");
        dataRequest.params.putString("RESPONSE_STATUS_CODE", statusCode);
        if (nStatusCode != HttpURLConnection.HTTP_FORBIDDEN) {
            return super.validate(executor, dataRequest, request, response, stateHolder);
        }
        try {
            String sUrl = request.url().toString();
            // `&&` binds tighter than `||`, so the parent takes over when the method is not POST,
            // or when the URL matches neither the session-token URL nor the session URL.
            if (!"POST".equals(request.method()) ||
                    !backOfficeConfig.getSessionTokenUrl().equals(sUrl) &&
                            !backOfficeConfig.getSessionUrl().equals(sUrl)) {
                return super.validate(executor, dataRequest, request, response, stateHolder);
            }
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return super.validate(executor, dataRequest, request, response, stateHolder);
            }
            // peekBody reads a copy, so the body stays readable for whoever receives the returned
            // response. A JSON parse failure lands in the catch below, which also hands off to the
            // parent.
            SessionChangeBackOfficeResponse scb = JsonUtils.fromJsonString(SessionChangeBackOfficeResponse.class, response.peekBody(Long.MAX_VALUE).string());
            // Both fields must match exactly. Only then is the 403 returned as-is, skipping the
            // parent's handling.
            if (scb != null && "wrong backoffice".equals(scb.getReason()) && "OESP".equals(scb.getSystem())) {
                return response;
            }

        } catch (Exception e) {
            return super.validate(executor, dataRequest, request, response, stateHolder);
        }
        return super.validate(executor, dataRequest, request, response, stateHolder);
    }
}
