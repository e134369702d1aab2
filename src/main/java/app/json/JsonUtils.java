package app.json;

import json.k;

import java.io.BufferedReader;
import java.lang.reflect.Type;

public final class JsonUtils {
    public static final k gson = new k();

    /**
     * Any parse failure returns null instead of throwing.
     */
    public static <K> K fromJsonString(Class<K> cls, String json) {
        try {
            return wa.a.e0(cls).cast(gson.L(json, cls));
        } catch (Exception e) {
            return null;
        }
    }

    public static <K> K fromJsonType(Type type, String json) {
        try {
            return gson.L(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.d(object);
    }

    /**
     * Unlike the string variants, parse errors propagate, and a null result throws
     * NullPointerException.
     */
    public static <K> K fromJsonReader(Class<K> cls, BufferedReader reader) {
        K obj = gson.S(reader, cls);
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException("Null object produced when converting json:" + reader);
    }
}
