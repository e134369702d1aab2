/*
 * Wraps one shared Gson instance for JSON conversion. The string and Type parsers return null on
 * any exception, while the reader parser lets Gson exceptions propagate and throws
 * NullPointerException when Gson yields null.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

import java.io.BufferedReader;
import java.lang.reflect.Type;

public final class JsonUtils {
    public static final Gson gson = new Gson();

    public static <K> K fromJsonString(Class<K> cls, String json) {
        try {
            // Primitives.wrap turns a primitive class such as int.class into Integer.class, so
            // cast accepts the boxed value Gson returns.
            return Primitives.wrap(cls).cast(gson.fromJson(json, cls));
        } catch (Exception e) {
            return null;
        }
    }

    public static <K> K fromJsonType(Type type, String json) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <K> K fromJsonReader(Class<K> cls, BufferedReader reader) {
        K obj = gson.fromJson(reader, cls);
        if (obj != null) {
            return obj;
        }
        // Gson returns null for empty input; the message appends the reader's toString, not the
        // JSON text.
        throw new NullPointerException("Null object produced when converting json:" + reader);
    }
}
