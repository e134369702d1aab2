package com.ralrevex.orionandroid.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;

/**
 * Reads a response body as JSON (the licence answer and its error bodies in LicenseTask).
 */
public final class JSONUtils {

    private JSONUtils() {
    }

    public static JSONObject extractJSON(Response response) throws IOException, JSONException {
        return new JSONObject(response.body().string());
    }

    public static JSONArray extractJSONArray(Response response) throws IOException, JSONException {
        return new JSONArray(response.body().string());
    }
}
