package ui.styleables;

import com.google.gson.internal.Primitives;

/**
 * The app's reference to Gson's Primitives.wrap under other names (the boxed type of a class,
 * whose cast checks a parsed message before use).
 */
public final class ClassHelper {

    private ClassHelper() {
    }

    public static <T> Class<T> boxedType(Class<T> type) {
        return Primitives.wrap(type);
    }

    public static <T> Class<T> kotlinClass(Class<T> type) {
        return Primitives.wrap(type);
    }

    public static <T> Class<T> forClass(Class<T> type) {
        return Primitives.wrap(type);
    }
}
