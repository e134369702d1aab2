/*
 * Reports unexpected HTTP responses. When loggingEnabled is set, checkResponse dumps the request
 * and response to an HttpLogger sink and records a status-specific exception with CrashReporter.
 * It skips 304, codes 200–207, and the session and session-token URLs. dumpTraffic writes the
 * request line, headers and body, then the status line, headers and response text, all under one
 * tag. HttpLogSink is the output target; NoOpHttpLogger discards everything.
 */
package util2;

import app.account.ApiUrls;
import app.crashlytics2.CrashReporter;
import app.http.ResponseUtilsKt;
import app.util.text.StringHelper;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.exception.status.BadRequestException;
import com.ralrevex.orionandroid.exception.status.ForbiddenException;
import com.ralrevex.orionandroid.exception.status.IOStatus4xxException;
import com.ralrevex.orionandroid.exception.status.IOStatus5xxException;
import com.ralrevex.orionandroid.exception.status.NotFoundException;

import okio.Buffer;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public final class HttpLogInterceptor {

    public static final HttpLogSink noOpLogger = new NoOpHttpLogger();

    /**
     * Mutable global switch, false by default; while it is false, checkResponse dumps and records
     * nothing.
     */
    public static boolean loggingEnabled = false;

    public static void checkResponse(Request request, Response response) throws IOException {
        String str;
        HttpLogSink httpLogger = new HttpLogger();

        int statusCode = response.code();
        // Only responses outside 200–207 that are not 304 are reported: 204 and 304 pass silently,
        // while 302 and 500 are reported.
        if (loggingEnabled && statusCode != 304 && (statusCode < 200 || statusCode > 207)) {
            ApiUrls apiUrls = lh0.b_2.I(ApiUrls.class, null, null, 6);
            // URLs are compared as exact strings with the ApiUrls session and session-token URLs,
            // so failures on those two endpoints are not dumped to HttpLogger or recorded.
            if (!request.url().toString().equals(apiUrls.getSessionUrl()) && !request.url().toString().equals(apiUrls.getSessionTokenUrl())) {
                // The dump is written before the exception is recorded.
                dumpTraffic(request, response, httpLogger);
                // 403, 404 and 400 get dedicated exception types. Other codes from 401 to 499 get
                // IOStatus4xxException and 500 to 599 get IOStatus5xxException. Anything else,
                // such as 302 or 600, gets a plain IOStatusException.
                if (statusCode == 403) {
                    CrashReporter.recordException(new ForbiddenException());
                } else if (statusCode == 404) {
                    CrashReporter.recordException(new NotFoundException());
                } else if (statusCode == 400) {
                    CrashReporter.recordException(new BadRequestException());
                } else if (statusCode > 400 && statusCode < 500) {
                    // The message is the code, method and URL; for example, a 409 on GET gives
                    // "409:GET-" followed by the URL.
                    str = statusCode + ":" + request.method() + "-" + request.url();
                    CrashReporter.recordException(new IOStatus4xxException(str, statusCode));
                } else if (statusCode < 500 || statusCode >= 600) {
                    str = statusCode + ":" + request.method() + "-" + request.url();
                    CrashReporter.recordException(new IOStatusException(str, statusCode));
                } else {
                    str = statusCode + ":" + request.method() + "-" + request.url();
                    CrashReporter.recordException(new IOStatus5xxException(str, statusCode));
                }
            }
        }
        HttpLogSink httpLogger2 = noOpLogger;
        if (loggingEnabled) {
            dumpTraffic(request, response, httpLogger2);
        }
    }

    /**
     * Reads the response text first, then writes a fixed sequence under the tag request_details:
     * start marker, method and URL, headers, optional body, response marker, status line, response
     * headers, response text and end marker.
     */
    public static void dumpTraffic(Request request, Response response, HttpLogSink httpLogger) throws IOException {
        String responseEntityAsString = ResponseUtilsKt.readResponseText(response);
        httpLogger.log("request_details", "===========REQUEST START=============");
        if (request.body() != null) {
            httpLogger.log("request_details", StringHelper.newBuilder("-").append(request.method()).append(":").append(request.url()).toString());
            httpLogger.log("request_details", "-HEADERS:");
            httpLogger.log("request_details", request.headers().toString());
            Buffer buffer = new Buffer();
            try {
                // writeTo serializes the body into the buffer, which is logged as UTF-8; an
                // IOException or UnsupportedOperationException is logged as the entity line
                // instead of escaping.
                request.body().writeTo(buffer);
                httpLogger.log("request_details", "-HTTP_ENTITY:" + buffer.readUtf8());
            } catch (IOException e) {
                httpLogger.log("request_details", StringHelper.newBuilder("-HTTP_ENTITY: io exception ").append(e.getMessage()).toString());
            } catch (UnsupportedOperationException e2) {
                httpLogger.log("request_details", StringHelper.newBuilder("-HTTP_ENTITY: unsupported exception ").append(e2.getMessage()).toString());
            }
        } else {
            httpLogger.log("request_details", StringHelper.newBuilder("-").append(request.method()).append(":").append(request.url()).toString());
            httpLogger.log("request_details", "-HEADERS:");
            httpLogger.log("request_details", request.headers().toString());
        }
        httpLogger.log("request_details", "===========RESPONSE=============");
        httpLogger.log("request_details", "-STATUS_LINE:" + response.code() + ":" + response.message());
        httpLogger.log("request_details", "-HEADERS:");
        httpLogger.log("request_details", response.headers().toString());
        httpLogger.log("request_details", responseEntityAsString);
        httpLogger.log("request_details", "===========REQUEST END=============");
    }

    /**
     * Output target for dumpTraffic: each call receives a tag and one message.
     */
    public interface HttpLogSink {
        void log(String tag, String message);
    }


    /**
     * Sink that discards every message it receives.
     */
    public static class NoOpHttpLogger implements HttpLogSink {
        @Override
        public void log(String tag, String message) {
            // NoOp
        }
    }

}
