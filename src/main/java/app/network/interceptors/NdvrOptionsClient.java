/*
 * Builds a session executor whose validator turns every response into a synthetic JSON body
 * describing the outcome. That body holds a success flag, any parsed error list and the status
 * code. Callers therefore always read one body shape, whatever status the server returned.
 */
package app.network.interceptors;

import com.ralrevex.orionandroid.xcore.gson.response.ndvr.NdvrOptionsResponse;

import by.eltafen.android.xcore.source.DataSourceRequest;
import response.status.ErrorList;
import app.http3.SessionRequestExecutor;
import app.http3.StatusCodeValidator;
import app.http4.RequestBuilderFactory;
import util2.HttpLogInterceptor;
import json.JsonMapper;
import provider2.Provider2;
import database2.Holder;
import app.query.util.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NdvrOptionsClient extends SessionRequestExecutor {
    public NdvrOptionsClient(Provider2 jsonMapperProvider, RequestBuilderFactory parentRequestBuilderFactory) {
        super(parentRequestBuilderFactory, new NdvrOptionsInterceptor(jsonMapperProvider));
    }

    /**
     * The validator does not call the parent validate, so no status code is rejected at this
     * stage. Failure is carried in the rewritten body instead.
     */
    public static class NdvrOptionsInterceptor extends StatusCodeValidator {
        public final Provider2 provider;

        public NdvrOptionsInterceptor(Provider2 jsonMapperProvider) {
            provider = jsonMapperProvider;
        }

        @Override
        public Response validate(SessionRequestExecutor executor, DataSourceRequest dataRequest, Request request, Response response, Holder<Boolean> stateHolder)
                throws IOException {
            HttpLogInterceptor.checkResponse(request, response);
            int httpStatusCode = response.code();
            ErrorList errorList = null;
            // The mapper from the provider both parses the error body and serialises the
            // replacement body.
            JsonMapper jsonMapper = provider.get();
            // The error body is only parsed for 4xx codes other than 401. For example, 404 with an
            // error payload yields an ErrorList, while 401 or 500 leaves it null.
            if (httpStatusCode >= 400 && httpStatusCode < 500 && httpStatusCode != HttpURLConnection.HTTP_UNAUTHORIZED) {
                String errorJson = response.body().string();
                if (!StringUtils.isEmptyValue(errorJson)) {
                    errorList = jsonMapper.fromJson(errorJson, ErrorList.class);
                }
            }
            // Success means 2xx only. A 304, for instance, produces success false with no error
            // list.
            NdvrOptionsResponse ndvrOptionsResponse = new NdvrOptionsResponse(httpStatusCode >= 200 && httpStatusCode < 300, errorList, httpStatusCode);
            String customJson = jsonMapper.toJson(ndvrOptionsResponse);
            ResponseBody originalBody = response.body();
            // The original body is closed before being replaced so its underlying connection
            // resource is released. The string() call above has already consumed it in the 4xx
            // case.
            if (originalBody != null) {
                originalBody.close();
            }
            return response.newBuilder().body(ResponseBody.create(SessionRequestExecutor.MARKDOWN_MEDIA_TYPE, customJson)).build();
        }

    }
}
