/*
 * Request executor whose responses are replaced by a JSON status summary. StatusResponseConverter
 * reads the status code and, for 4xx responses whose body is JSON, parses an ErrorList from that
 * body. It then closes the original body and returns a copy of the response whose body is the
 * Gson-serialized SuccessfulStatusResponse of success flag, code and error list. Callers of this
 * executor therefore read that summary instead of the server's own body.
 */
package responseconverter;

import app.http3.SessionRequestExecutor;
import app.http3.StatusCodeValidator;
import app.http4.RequestBuilderFactory;
import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import database2.Holder;
import kotlin.jvm.internal.Intrinsics;
import provider2.Provider2;
import response.status.ErrorList;
import response.status.SuccessfulStatusResponse;
import by.eltafen.android.xcore.source.DataSourceRequest;
import util2.HttpLogInterceptor;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonResponseTransformer extends SessionRequestExecutor {

    public GsonResponseTransformer(RequestBuilderFactory requestBuilder, Provider2 gson) {
        // The converter is built from the same Gson provider passed to this constructor.
        super(requestBuilder, new StatusResponseConverter(gson));
        // These checks run after super, so a null gson is first rejected by the converter's own
        // check.
        Intrinsics.checkNotNullParameter(requestBuilder, "requestBuilder");
        Intrinsics.checkNotNullParameter(gson, "gson");
    }

    public static final class StatusResponseConverter extends StatusCodeValidator {
        public final Provider2 gson;

        public StatusResponseConverter(Provider2 gson) {
            super();
            Intrinsics.checkNotNullParameter(gson, "gson");
            this.gson = gson;
        }

        @Override
        public Response validate(SessionRequestExecutor dataSource, DataSourceRequest dataSourceRequest, Request request, Response response, Holder<Boolean> isCached) throws IOException {
            Intrinsics.checkNotNullParameter(dataSource, "dataSource");
            Intrinsics.checkNotNullParameter(dataSourceRequest, "dataSourceRequest");
            Intrinsics.checkNotNullParameter(request, "request");
            Intrinsics.checkNotNullParameter(response, "response");
            Intrinsics.checkNotNullParameter(isCached, "isCached");
            HttpLogInterceptor.checkResponse(request, response);
            int code = response.code();
            // Gson is fetched from the provider on every validate call rather than stored.
            Gson gson = this.gson.get().gson;
            ErrorList errorList;
            // client errors may carry an error list in a JSON body
            if (code >= 400 && code < 500) {
                ResponseBody body = response.body();
                // string() consumes the body, so it is read once here; a missing body counts as
                // empty text.
                String responseBody = body != null ? body.string() : "";
                // An empty body, for example a 404 with no content, leaves the error list null.
                if (responseBody.length() > 0) {
                    boolean isJson;
                    try {
                        // The text counts as JSON if it parses as either an object or an array;
                        // when both fail, isJson stays false and the error list is null.
                        new JSONObject(responseBody);
                        isJson = true;
                    } catch (JSONException objectException) {
                        objectException.getMessage();
                        isJson = false;
                        try {
                            new JSONArray(responseBody);
                            isJson = true;
                        } catch (JSONException arrayException) {
                        }
                    }

                    if (isJson) {
                        // Gson fills an ErrorList from the body; the wrap and cast only confirm
                        // its type.
                        Object parsed = gson.fromJson(responseBody, (Type) ErrorList.class);
                        errorList = Primitives.wrap(ErrorList.class).cast(parsed);
                    } else {
                        errorList = null;
                    }
                } else {
                    errorList = null;
                }
            } else {
                errorList = null;
            }

            // Only 2xx counts as success. A 302 and a 401 both give false, and since only 4xx
            // parses an error list, a 500 gives false with a null list.
            boolean successful = code >= 200 && code < 300;
            SuccessfulStatusResponse successfulStatusResponseResult = new SuccessfulStatusResponse(successful, code, errorList);
            ResponseBody originalBody = response.body();
            if (originalBody != null) {
                // The original body is closed before rebuilding; only the new body is used
                // afterwards.
                originalBody.close();
            }
            Response.Builder builder = response.newBuilder();
            String json = gson.toJson(successfulStatusResponseResult);
            Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(successfulStatusResponseResult)");
            // newBuilder keeps the original status and headers, and only the body is replaced. For
            // a 200, for example, the body carries success true, code 200 and a null error list.
            return builder.body(ResponseBody.create(SessionRequestExecutor.MARKDOWN_MEDIA_TYPE, json))
                    .build();
        }
    }
}
