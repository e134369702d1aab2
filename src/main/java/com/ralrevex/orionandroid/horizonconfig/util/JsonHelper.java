package com.ralrevex.orionandroid.horizonconfig.util;

import java.io.BufferedReader;

/**
 * JSON parsing under its horizonconfig name: hands on to xcore.gson.JsonHelper (the app's Gson).
 */
public final class JsonHelper {

    private JsonHelper() {
    }

    public static <K> K streamReaderToObject(Class<K> classOfT, BufferedReader reader) {
        return com.ralrevex.orionandroid.xcore.gson.JsonHelper.streamReaderToObject(classOfT, reader);
    }

    public static <K> K stringToObject(Class<K> classOfT, String object) {
        return com.ralrevex.orionandroid.xcore.gson.JsonHelper.stringToObject(classOfT, object);
    }
}
