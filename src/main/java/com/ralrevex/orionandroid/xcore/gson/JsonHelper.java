/*
 * Converts between JSON and objects through one shared Gson instance. The reader variant fails
 * loudly when the result is null. Both string variants log any failure and return null instead.
 */
package com.ralrevex.orionandroid.xcore.gson;

import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.lang.reflect.Type;

public final class JsonHelper {
    private static final Gson gson = GsonFactory.getInstance();
    private static final String TAG = JsonHelper.class.getSimpleName();

    private static final String ERROR = "Null object produced when converting json:";

    public static String objectToJsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * Gson yields null when the reader holds no content or the literal null. That case becomes a
     * NullPointerException whose message carries the reader's toString. Parse errors propagate
     * unchanged.
     */
    public static <K> K streamReaderToObject(Class<K> classOfT, BufferedReader reader) {
        K k = gson.fromJson(reader, classOfT);
        if (k == null) {
            throw new NullPointerException(ERROR + reader);
        }
        return k;
    }

    /**
     * Returns null for null, empty or malformed input; the exception is only logged.
     */
    public static <K> K stringToObject(Class<K> classOfT, String object) {
        K t = null;
        try {
            t = gson.fromJson(object, classOfT);
        } catch (Exception e) {
            Log.e(TAG, "stringToObject: ", e);
        }
        return t;
    }

    /**
     * For generic targets such as a list, where a Class cannot carry the element type.
     */
    public static <K> K stringToObject(Type type, String object) {
        K t = null;
        try {
            t = gson.fromJson(object, type);
        } catch (Exception e) {
            Log.e(TAG, "stringToObject: ", e);
        }
        return t;
    }
}
