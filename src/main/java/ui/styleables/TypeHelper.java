package ui.styleables;

import com.google.gson.internal.Primitives;

/**
 * The app's reference to Gson's Primitives.wrap (the boxed type of a class).
 */
public final class TypeHelper {

    private TypeHelper() {
    }

    public static <T> Class<T> wrap(Class<T> type) {
        return Primitives.wrap(type);
    }
}
