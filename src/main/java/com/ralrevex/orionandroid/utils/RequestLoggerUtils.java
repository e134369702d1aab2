package com.ralrevex.orionandroid.utils;

import android.util.Log;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each HTTP exchange (method, URL, status) while isDebug is set; the app turns it off at start.
 */
public final class RequestLoggerUtils {

    private static final String TAG = "RequestLogger";

    public static boolean isDebug = true;

    private RequestLoggerUtils() {
    }

    public static void log(Request request, Response response) {
        if (isDebug) {
            Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
        }
    }
}
