/*
 * Reads an OkHttp response body into a String. A Content-Length that is zero, negative or
 * non-numeric returns an empty string at once; otherwise the whole body is buffered and decoded
 * with its content type's charset, falling back to UTF-8.
 */
package com.ralrevex.orionandroid.xcore.source.imp.http.okhttp;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class EntityUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String toString(Response pResponse) throws IOException {
        Headers headers = pResponse.headers();
        String length = headers != null ? headers.get("Content-Length") : null;
        String result = "";
        try {
            // Example: "0" returns early; "abc" throws NumberFormatException, caught below, also
            // returning empty. A missing header skips the check and the body is read.
            if (length != null && Long.parseLong(length) <= 0) {
                return "";
            }
        } catch (NumberFormatException ignore) {
            return result;
        }
        ResponseBody body = pResponse.body();

        BufferedSource source = body.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        Charset charset = UTF8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }
        // Reading from a clone leaves the source's buffer unconsumed.
        result = buffer.clone().readString(charset);
        return result;
    }
}
